package app.matrix

/** A grid of byte cells. */
typealias ByteGrid = com.google.zxing.qrcode.encoder.ByteMatrix

/** The cells, one byte array per row. */
val ByteGrid.cells: Array<ByteArray> get() = array
