package app.matrix

/** A grid of byte cells. */
typealias ByteGrid = com.google.zxing.qrcode.encoder.ByteMatrix
