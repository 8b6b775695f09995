/*
 * A width-by-height grid of bytes stored row by row as bytes[y][x], while each accessor takes x
 * before y. MaskUtil reads the backing array directly through getArray.
 */
package com.hpplay.qrcode.matrix;

import java.util.Arrays;

public final class ByteMatrix {

    private final byte[][] bytes;
    private final int width;
    private final int height;

    public ByteMatrix(int width, int height) {
        bytes = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public byte get(int x, int y) {
        return bytes[y][x];
    }

    /**
     * Returns the live array, not a copy, so writes through it change the matrix.
     */
    public byte[][] getArray() {
        return bytes;
    }

    public void set(int x, int y, byte value) {
        bytes[y][x] = value;
    }

    public void set(int x, int y, int value) {
        bytes[y][x] = (byte) value;
    }

    public void set(int x, int y, boolean value) {
        bytes[y][x] = (byte) (value ? 1 : 0);
    }

    public void fill(byte value) {
        for (byte[] aByte : bytes) {
            Arrays.fill(aByte, value);
        }
    }

    public String toMatrixString() {
        // Each cell takes two characters and each row one newline, so the capacity is an estimate.
        // Cells of 0 and 1 print as digits, and any other value prints as two spaces.
        StringBuilder result = new StringBuilder(2 * width * height + 2);
        for (int y = 0; y < height; ++y) {
            final byte[] bytesY = bytes[y];
            for (int x = 0; x < width; x++) {
                switch (bytesY[x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    default:
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }
}
