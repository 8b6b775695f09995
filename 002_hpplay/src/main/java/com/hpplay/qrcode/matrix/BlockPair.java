package com.hpplay.qrcode.matrix;

/**
 * Hold the data word and error correction word of one block.
 */
final class BlockPair {

  private final byte[] dataBytes;
  private final byte[] errorCorrectionBytes;

  /**
   * Keeps the given arrays as passed, so the caller and this pair share them.
   */
  BlockPair(byte[] data, byte[] errorCorrection) {
    dataBytes = data;
    errorCorrectionBytes = errorCorrection;
  }

  public byte[] getDataBytes() {
    return dataBytes;
  }

  public byte[] getErrorCorrectionBytes() {
    return errorCorrectionBytes;
  }
}
