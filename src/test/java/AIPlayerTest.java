/*
 * Checks AIPlayer.minimaxMove on positions where one cell of board 2 decides the game. With a
 * shallow search, X must find its winning cell. When X's only move hands O that cell, the search
 * must return null. Both cases must leave the task's searching flag cleared.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

public class AIPlayerTest
{
    /**
     * The given side holds boards 0 and 1 and cells 0 and 1 of board 2, so cell 2 of board 2
     * wins it the game.
     */
    static GlobalBoard threat(GameValue value)
    {
        GlobalBoard board = new GlobalBoard();
        GlobalBoardTest.play(board, value, 0, 0, 1, 2);
        GlobalBoardTest.play(board, value, 1, 0, 1, 2);
        GlobalBoardTest.play(board, value, 2, 0, 1);
        return board;
    }

    /**
     * Sets the fields directly, so the player needs no game files to know its side and board.
     */
    static AIPlayer playerX(GlobalBoard board)
    {
        AIPlayer player = new AIPlayer();
        player.assignedValue = GameValue.X;
        player.opponentValue = GameValue.O;
        player.globalBoard = board;
        return player;
    }

    @Test
    public void winningMoveIsFoundAndEndsTheSearch()
    {
        GlobalBoard board = threat(GameValue.X);
        // Overrides the board the last setup move left active, so X may move only in board 2.
        board.activeBoard = 2;
        AIPlayer player = playerX(board);
        AIPlayerSearchTask task = new AIPlayerSearchTask(player);

        GameMove move = player.minimaxMove(task, 1);

        assertEquals(2, move.board);
        assertEquals(2, move.cell);
        assertFalse(task.searching);
    }

    @Test
    public void lostPositionGivesNoMoveAndEndsTheSearch()
    {
        GlobalBoard board = threat(GameValue.O);
        // Board 4 is full but for cell 2, which sends O to board 2, where O wins.
        GlobalBoardTest.play(board, GameValue.O, 4, 0, 4, 5, 6);
        GlobalBoardTest.play(board, GameValue.X, 4, 1, 3, 7, 8);
        board.activeBoard = 4;
        AIPlayer player = playerX(board);
        AIPlayerSearchTask task = new AIPlayerSearchTask(player);

        // Depth 2 lets the search see O's winning reply to X's one open cell.
        assertNull(player.minimaxMove(task, 2));
        assertFalse(task.searching);
    }
}
