/*
 * Chooses moves for a three-by-three grid of three-by-three boards, where the cell just played
 * names the board the next move must use. minimaxMove builds candidate moves with possibleMoves
 * and scores each with a depth-limited alpha-beta minimax. The minimax plays every move on a fresh
 * copy of the board. Leaves are scored by utilityFunction when no cell is left or by
 * evaluateFunction at the depth limit. assignedValue, opponentValue and globalBoard must be set
 * before any search, and minimaxMove clears the search task's searching flag to end iterative
 * deepening.
 */
import java.util.ArrayList;
import java.util.Random;
import java.util.function.Function;

public class AIPlayer
{
    /**
     * This player's mark, set from the starting moves file; it stays EMPTY until then.
     */
    public GameValue assignedValue;
    public GameValue opponentValue;

    public GlobalBoard globalBoard;

    public AIPlayer()
    {
        assignedValue = GameValue.EMPTY;
        opponentValue = GameValue.EMPTY;
    }

    /**
     * Heuristic score from this player's side, built from the eight lines of the global grid.
     * isPlayerTurn is true when this player moves next, so a free choice of board adds 3 for us
     * and subtracts 3 when the opponent has it.
     */
    public int evaluateFunction(GlobalBoard board, boolean isPlayerTurn)
    {
        final int ACTIVE_BOARD_BONUS = 3;

        int utility = 0;

        utility += evaluateBoard(board, this::evaluateGlobalSet);

        // Bonus or penalty when any board may be played next
        if (board.activeBoard == -1)
            utility += (isPlayerTurn ? ACTIVE_BOARD_BONUS : -ACTIVE_BOARD_BONUS);

        return utility;
    }

    /**
     * Scores one line of three cells; a Board counts by its value, which is its winner. With X
     * assigned, [X, X, _] gives +5, [X, _, _] gives +1 and [X, O, _] gives 0. Opponent-only lines
     * give the same amounts negated.
     */
    private int evaluateSet(Cell[] cells)
    {
        final int SINGLE_POTENTIAL = 1;
        final int DOUBLE_POTENTIAL = 5;

        int utility = 0;
        int assignedCount = 0;
        int opponentCount = 0;

        for (Cell cell : cells)
        {
            if (cell.value == assignedValue)
                assignedCount++;
            else if (cell.value == opponentValue)
                opponentCount++;
        }

        // A line holding both marks can no longer be completed by either side.
        if (assignedCount > 0 && opponentCount > 0)
            return 0;

        if (assignedCount > 0)
        {
            utility += (assignedCount == 1 ? SINGLE_POTENTIAL : DOUBLE_POTENTIAL);
        }
        else if (opponentCount > 0)
        {
            utility -= (opponentCount == 1 ? SINGLE_POTENTIAL : DOUBLE_POTENTIAL);
        }

        return utility;
    }

    /**
     * Scores a line of local boards: boards won along it count through evaluateSet scaled by 50,
     * and each still-open board adds its own line score. Two boards won by us plus one open board
     * give 250 plus that board's inner score.
     */
    private int evaluateGlobalSet(Cell[] cells)
    {
        final int LOCAL_BOARD_TERMINAL_SCALAR = 50;
        final int LOCAL_BOARD_EVALUATION_SCALAR = 1;

        int utility = LOCAL_BOARD_TERMINAL_SCALAR * evaluateSet(cells);

        for (Cell cell : cells)
        {
            // The cast relies on this being applied only to the global board's cells, which are
            // Boards.
            Board board = (Board)cell;
            if (board.checkPlayable())
                utility += LOCAL_BOARD_EVALUATION_SCALAR * evaluateBoard(board, this::evaluateSet);
        }

        return utility;
    }

    /**
     * Applies the given line scorer to the three columns, three rows and two diagonals and sums
     * the results.
     */
    private int evaluateBoard(Board board, Function<Cell[], Integer> setEvaluationFunction)
    {
        int utility = 0;

        // Columns
        for (int i = 0; i < Board.BOARD_SIZE; i++)
        {
            int column = i;
            // Column 1 keeps indices 1, 4 and 7.
            Cell[] columnCells = board.getCells(index -> (index % Board.BOARD_SIZE) == column);
            utility += setEvaluationFunction.apply(columnCells);
        }

        // Rows
        for (int i = 0; i < Board.BOARD_SIZE * Board.BOARD_SIZE; i += Board.BOARD_SIZE)
        {
            int row = i;
            // row is the row's first index (0, 3, 6), and the predicate rounds each index down to
            // its row start, so row 3 keeps 3, 4 and 5.
            Cell[] rowCells = board.getCells(index -> (index / Board.BOARD_SIZE) * Board.BOARD_SIZE == row);
            utility += setEvaluationFunction.apply(rowCells);
        }

        // Diagonal
        Cell[] diagonalCells = board.getCells(index -> (Board.BOARD_SIZE + 1) * (index / Board.BOARD_SIZE) == index);
        // 4 * (index / 3) == index keeps 0, 4 and 8.
        utility += setEvaluationFunction.apply(diagonalCells);

        // Inverse Diagonal
        Cell[] inverseDiagonalCells = board.getCells(index -> (Board.BOARD_SIZE - 1) * ((index / Board.BOARD_SIZE) + 1) == index);
        // 2 * (index / 3 + 1) == index keeps 2, 4 and 6.
        utility += setEvaluationFunction.apply(inverseDiagonalCells);

        return utility;
    }

    /**
     * Terminal score: the extremes mark a proven win or loss, and 0 covers a filled grid with no
     * winner.
     */
    public int utilityFunction(Board board)
    {
        GameValue terminalValue = board.checkWin();

        if (terminalValue == assignedValue)
            return Integer.MAX_VALUE;
        else if (terminalValue == opponentValue)
            return Integer.MIN_VALUE;
        else
            return 0;
    }

    /**
     * Picks a playable board at random unless one is active, then a random empty cell in it by
     * retrying. It needs at least one open cell on the chosen board, or the loops do not end.
     */
    public GameMove randomMove()
    {
        Random rand = new Random();
        // -1 marks a board or cell not yet chosen, and the active board is kept when set.
        GameMove move = new GameMove(assignedValue, globalBoard.activeBoard, -1);

        while (move.board == -1)
        {
            int b = rand.nextInt(Board.BOARD_SIZE * Board.BOARD_SIZE);

            if (globalBoard.getBoard(b).checkPlayable())
                move.board = b;
        }

        while (move.cell == -1)
        {
            int c = rand.nextInt(Board.BOARD_SIZE * Board.BOARD_SIZE);

            if (globalBoard.getBoard(move.board).getCell(c).checkPlayable())
                move.cell = c;
        }

        return move;
    }

    /**
     * The root is this player's turn, so each reply starts at depth 1 with the opponent to move,
     * searched with the full alpha-beta window.
     */
    public GameMove minimaxMove(AIPlayerSearchTask searchTask, int targetDepth)
    {
        GameMove[] moves = possibleMoves(globalBoard, true);
        int[] values = new int[moves.length];

        // Evaluate all possible starting moves
        for (int i = 0; i < moves.length; i++)
            values[i] = minimax(globalBoard, moves[i], 1, targetDepth, false, Integer.MIN_VALUE, Integer.MAX_VALUE);

        // Choose the move with highest score
        int index = 0;

        // Strict comparison keeps the earliest move on ties.
        for (int i = 1; i < values.length; i++)
        {
            index = (values[i] > values[index]) ? i : index;
        }

        // A proven win cannot be improved, so deeper passes stop.
        if (values[index] == Integer.MAX_VALUE) // Proven to guarantee win
        {
            searchTask.searching = false;
        }
        else if (values[index] == Integer.MIN_VALUE) // Every move leads to a loss
        {
            // Returning null leaves the search task's earlier bestMove in place.
            searchTask.searching = false;
            return null;
        }

        return moves[index];
    }

    /**
     * isMax tells whether this player moves next on the copied board after move is made.
     */
    public int minimax(GlobalBoard original, GameMove move, int currentDepth, int targetDepth, boolean isMax, int alpha, int beta)
    {
        GlobalBoard board = new GlobalBoard(original);
        board.makeMove(move);

        // No playable cell is left in the grid, so the position is won or full.
        if (!board.checkPlayable()) // Terminal Node
            return utilityFunction(board);

        if (currentDepth == targetDepth) // Max Depth Reached
            return evaluateFunction(board, isMax);

        int best = isMax ? Integer.MIN_VALUE : Integer.MAX_VALUE;
        GameMove[] nextMoves = possibleMoves(board, isMax);

        for (GameMove nextMove : nextMoves)
        {
            int value = minimax(board, nextMove, currentDepth + 1, targetDepth, !isMax, alpha, beta);

            if (isMax)
            {
                best = Math.max(best, value);
                alpha = Math.max(alpha, best);
            }
            else
            {
                best = Math.min(best, value);
                beta = Math.min(beta, best);
            }

            // Cutoff: the other side already has a better choice elsewhere, so the rest of these
            // moves cannot change the result.
            if (beta <= alpha)
                break;
        }

        return best;
    }

    public GameMove[] possibleMoves(GlobalBoard globalBoard, boolean isPlayerTurn)
    {
        ArrayList<GameMove> gameMoveList = new ArrayList<>();
        ArrayList<Integer> boardList = new ArrayList<>();

        // Get all boards available for move
        if (globalBoard.activeBoard != -1)
        {
            // The active board needs no playable check because makeMove resets it to -1 when its
            // target is closed.
            boardList.add(globalBoard.activeBoard);
        }
        else
        {
            for (int i = 0; i < Board.BOARD_SIZE * Board.BOARD_SIZE; i++)
                if (globalBoard.getBoard(i).checkPlayable())
                    boardList.add(i);
        }

        // This is the opponent's mark, and it becomes X if assignedValue is still EMPTY.
        GameValue unassigned = assignedValue == GameValue.X ? GameValue.O : GameValue.X;

        // Get all moves available for every available board
        for (int boardIndex : boardList)
        {
            for (int i = 0; i < Board.BOARD_SIZE * Board.BOARD_SIZE; i++)
                if (globalBoard.getBoard(boardIndex).getCell(i).checkPlayable())
                    gameMoveList.add(new GameMove(isPlayerTurn ? assignedValue : unassigned, boardIndex, i));
        }

        return gameMoveList.toArray(new GameMove[0]);
    }
}
