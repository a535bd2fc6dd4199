package com.brarotec.server;

/**
 * Winning patterns of a 4x4 tabla, as cell positions 0 to 15 read left to right and top to
 * bottom (position = row * 4 + column):
 *
 * <pre>
 *  0  1  2  3
 *  4  5  6  7
 *  8  9 10 11
 * 12 13 14 15
 * </pre>
 *
 * A pattern is complete when all its cells are marked. In "Lineas" any one complete pattern of
 * {@link #lines} wins. In every other game type all the patterns of its table must be complete
 * together, so those tables are the pieces of a single shape, not alternatives.
 */
public final class WinPatterns {

	/** Lineas: each row, each column and both diagonals. */
	public static final int[][] lines = {
		{0, 1, 2, 3},
		{4, 5, 6, 7},
		{8, 9, 10, 11},
		{12, 13, 14, 15},
		{0, 4, 8, 12},
		{1, 5, 9, 13},
		{2, 6, 10, 14},
		{3, 7, 11, 15},
		{0, 5, 10, 15},
		{3, 6, 9, 12}
	};

	/** Cuadro: the 2x2 square in the centre. */
	public static final int[][] square = {
		{5, 6, 9, 10}
	};

	/** Ele: the left column and the bottom row. */
	public static final int[][] ele = {
		{0, 4, 8, 12},
		{12, 13, 14, 15}
	};

	/** Equis: both diagonals. */
	public static final int[][] cross = {
		{0, 5, 10, 15},
		{3, 6, 9, 12}
	};

	/** Esquinas: the four corners. */
	public static final int[][] corners = {
		{0, 3, 12, 15}
	};

	/** Llena: the whole tabla. */
	public static final int[][] full = {
		{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15}
	};

	/** Zeta: the top row, the diagonal from top right to bottom left, and the bottom row. */
	public static final int[][] zeta = {
		{0, 1, 2, 3},
		{3, 6, 9, 12},
		{12, 13, 14, 15}
	};
}
