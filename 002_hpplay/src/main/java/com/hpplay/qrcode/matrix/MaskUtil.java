/*
 * Scores a QR module matrix for penalties and decides which modules a mask pattern flips. Each
 * penalty method reads the backing array, counts dark (1) and light (0) cells in its own way, and
 * scales the count by its weight. calculatePenalty adds the horizontal and vertical run penalties.
 * isMasked maps a mask number from 0 to 7 and a cell position to whether that cell is masked.
 */
package com.hpplay.qrcode.matrix;

final class MaskUtil {

    private static final int PENALTY_RULE1_WEIGHT = 3;
    private static final int PENALTY_RULE2_WEIGHT = 3;
    private static final int PENALTY_RULE3_WEIGHT = 40;
    private static final int PENALTY_RULE4_WEIGHT = 10;

    private MaskUtil() {
        // do nothing
    }

    static int calculatePenalty(ByteMatrix matrix) {
        // Only the run penalty is summed here; blockPenalty, patternPenalty and balancePenalty are
        // separate calls.
        int penalty = runPenalty(matrix, true) + runPenalty(matrix, false);
        return penalty;
    }

    static int blockPenalty(ByteMatrix matrix) {
        byte[][] bytes = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;
        // Each cell is the top-left corner of a 2x2 square, so the loops stop one short of the
        // last row and column. Overlapping squares each count; for example, a uniform 3x3 area
        // holds four squares and scores 12.
        for (int y = 0; y < height - 1; y++) {
            byte[] bytesY = bytes[y];
            for (int x = 0; x < width - 1; x++) {
                byte value = bytesY[x];
                if (value == bytesY[x + 1] && value == bytes[y + 1][x] && value == bytes[y + 1][x + 1]) {
                    penalty++;
                }
            }
        }
        return PENALTY_RULE2_WEIGHT * penalty;
    }

    static int patternPenalty(ByteMatrix matrix) {
        byte[][] bytes = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                byte[] bytesY = bytes[y];
                // Matches the sequence 1,0,1,1,1,0,1 starting at x, then counts it once if the
                // four cells before it or the four cells after it hold no 1.
                if (x + 6 < width &&
                        bytesY[x] == 1 &&
                        bytesY[x + 1] == 0 && bytesY[x + 2] == 1 && bytesY[x + 3] == 1 &&
                        bytesY[x + 4] == 1 && bytesY[x + 5] == 0 && bytesY[x + 6] == 1) {

                    // Cells off the edge count as clear, so a match at x = 0 always scores because
                    // the range before it is empty.
                    if (isRangeClear(bytesY, x - 4, x) || isRangeClear(bytesY, x + 7, x + 11)) {
                        penalty++;
                    }
                }
                if (y + 6 < height &&
                        bytes[y][x] == 1 &&
                        bytes[y + 1][x] == 0 && bytes[y + 2][x] == 1 && bytes[y + 3][x] == 1 &&
                        bytes[y + 4][x] == 1 && bytes[y + 5][x] == 0 && bytes[y + 6][x] == 1) {

                    if (isColumnRangeClear(bytes, x, y - 4, y) || isColumnRangeClear(bytes, x, y + 7, y + 11)) {
                        penalty++;
                    }
                }
            }
        }
        return PENALTY_RULE3_WEIGHT * penalty;
    }

    /**
     * Checks the half-open range [first, last) clamped to the array and returns true when no cell
     * in it is 1, also when clamping leaves the range empty.
     */
    private static boolean isRangeClear(byte[] bytes, int first, int last) {
        boolean clear = false;
        int start = Math.max(first, 0);
        int end = Math.min(last, bytes.length);
        for (int i = start; i < end; i++) {
            if (bytes[i] == 1) {
                return clear;
            }
        }
        clear = true;
        return clear;
    }

    private static boolean isColumnRangeClear(byte[][] bytes, int column, int first, int last) {
        boolean clear = false;
        int start = Math.max(first, 0);
        // The end is clamped to the number of rows because this range runs down a column.
        int end = Math.min(last, bytes.length);
        for (int i = start; i < end; i++) {
            if (bytes[i][column] == 1) {
                return clear;
            }
        }
        clear = true;
        return clear;
    }

    static int balancePenalty(ByteMatrix matrix) {
        byte[][] bytes = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int trueCount = 0;
        for (int y = 0; y < height; y++) {
            byte[] bytesY = bytes[y];
            for (int x = 0; x < width; x++) {
                if (bytesY[x] == 1) {
                    trueCount++;
                }
            }
        }
        int totalBits = matrix.getHeight() * matrix.getWidth();
        // Measures how far the dark share is from half, in steps of ten percent. For a 21x21
        // matrix with 260 dark cells: |520 - 441| = 79, times 10 is 790, integer-divided by 441 is
        // 1, and times 10 gives 10.
        return Math.abs(trueCount * 2 - totalBits) * PENALTY_RULE4_WEIGHT / totalBits * PENALTY_RULE4_WEIGHT;
    }

    /**
     * A pattern outside 0 to 7 throws IllegalArgumentException. A cell is masked when the chosen
     * expression is 0; for example, pattern 1 masks every even row.
     */
    static boolean isMasked(int maskPattern, int x, int y) {
        int intermediate;
        switch (maskPattern) {
            case 0:
                intermediate = (y + x) & 0x1;
                break;
            case 1:
                intermediate = y & 0x1;
                break;
            case 2:
                intermediate = x % 3;
                break;
            case 3:
                intermediate = (x + y) % 3;
                break;
            case 4:
                intermediate = ((y / 2) + (x / 3)) & 0x1;
                break;
            case 5:
                intermediate = ((x * y) % 3) + ((x * y) & 0x1);
                break;
            case 6:
                intermediate = ((((x * y) % 3) + ((x * y) & 0x1)) & 0x1);
                break;
            case 7:
                intermediate = ((((x * y) % 3) + ((y + x) & 0x1)) & 0x1);
                break;
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        return intermediate == 0;
    }

    // a row -> is horizontal
    private static int runPenalty(ByteMatrix matrix, boolean isHorizontal) {
        int penalty = 0;
        int iLimit = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        int jLimit = isHorizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] bytes = matrix.getArray();
        for (int i = 0; i < iLimit; i++) {
            // -1 differs from 0 and 1, so the first cell of each line always starts a new run.
            byte previousValue = -1;
            int runLength = 0;
            for (int j = 0; j < jLimit; j++) {
                byte value;
                if (isHorizontal) {
                    value = bytes[i][j];
                } else {
                    value = bytes[j][i];
                }
                if (value == previousValue) {
                    runLength++;
                } else {
                    // A run of five or more cells scores 3 plus one for each cell beyond five; for
                    // example, a run of 7 scores 5.
                    if (runLength >= 5) {
                        penalty += PENALTY_RULE1_WEIGHT + (runLength - 5);
                    }
                    runLength = 1;
                    previousValue = value;
                }
            }
            // Scores the run that reaches the end of the line, which the loop never closes.
            if (runLength >= 5) {
                penalty += PENALTY_RULE1_WEIGHT + (runLength - 5);
            }
        }
        return penalty;
    }
}
