import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class GlobalBoardTest
{
    static void play(GlobalBoard board, GameValue value, int boardIndex, int... cells)
    {
        for (int cell : cells)
            board.makeMove(new GameMove(value, boardIndex, cell));
    }

    @Test
    public void localLineWinsBoardAndSetsNextActiveBoard()
    {
        GlobalBoard board = new GlobalBoard();

        // The cell played picks the next board: cell 0 of board 4 sends the next side to board 0.
        play(board, GameValue.X, 4, 0);
        assertEquals(0, board.activeBoard);

        // Column 1 of board 0 wins it; the last cell, 7, sends the next side to board 7.
        play(board, GameValue.O, 0, 1, 4, 7);
        assertEquals(GameValue.O, board.getBoard(0).checkWin());
        assertFalse(board.getBoard(0).checkPlayable());
        // The global board keeps one cell per local board, holding that board's winner.
        assertEquals(GameValue.O, board.getCell(0).value);
        // One won board is not yet a game win.
        assertEquals(GameValue.EMPTY, board.checkWin());
        assertEquals(7, board.activeBoard);

        // A move into the won board's cell lets the next side choose any open board.
        play(board, GameValue.X, 7, 0);
        assertEquals(-1, board.activeBoard);

        // So does a move into a full board: board 5 fills without a line.
        play(board, GameValue.X, 5, 0, 1, 5, 6, 8);
        play(board, GameValue.O, 5, 2, 3, 4, 7);
        assertFalse(board.getBoard(5).checkPlayable());
        assertEquals(GameValue.EMPTY, board.getBoard(5).checkWin());
        play(board, GameValue.X, 3, 5);
        assertEquals(-1, board.activeBoard);
        // A drawn local board does not end the game.
        assertTrue(board.checkPlayable());
    }

    @Test
    public void threeWonBoardsInALineWinTheGame()
    {
        GlobalBoard board = new GlobalBoard();

        // Boards 2, 4 and 6 form the anti-diagonal of the global board.
        play(board, GameValue.X, 2, 0, 1, 2);
        play(board, GameValue.X, 4, 3, 4, 5);
        assertTrue(board.checkPlayable());

        play(board, GameValue.X, 6, 0, 4, 8);
        // A game win leaves no playable move, even with open cells left.
        assertFalse(board.checkPlayable());
        assertEquals(GameValue.X, board.checkWin());
    }
}
