import java.io.File;
import java.util.Timer;

public class Main
{
    private static final long TIME_LIMIT = 10000; //10 seconds
    private static final long MOVE_TIME_BUFFER = 100; //100ms
    private static final long OUT_TIME_BUFFER = 100; //100ms

    public static void main(String[] args)
    {
        GlobalBoard board = new GlobalBoard();
        AIPlayer player = new AIPlayer();
        RefereeController refereeController = new RefereeController(getProgramName());

        player.globalBoard = board;
        refereeController.player = player;

        boolean startingMovesRead = false;

        // Main game loop
        while (!refereeController.gameIsOver())
        {
            // Read first 4 moves and determine assigned value
            if (!startingMovesRead)
            {
                GameMove[] moves = refereeController.readStartingMoves();

                // All starting moves must be read to begin the game
                if (moves != null)
                {
                    // Record first moves
                    for (GameMove move : moves)
                        board.makeMove(move);

                    startingMovesRead = true;
                }
            }

            if (startingMovesRead && refereeController.isPlayerTurn())
            {
                long startTime = System.nanoTime();

                // Apply the last move from the move file
                GameMove move = refereeController.readLastMove();

                if (move != null)
                    board.makeMove(move);

                long endTime = System.nanoTime();
                // Nanoseconds divided by 1,000,000 gives milliseconds.
                long timePassed = ((endTime - startTime) / 1000000);

                // Start search on a separate thread
                AIPlayerSearchTask searchTask = new AIPlayerSearchTask(player);
                Thread thread = new Thread(searchTask);
                thread.start();

                // Setup timer to stop thread after a set time limit
                Timer timer = new Timer();
                TimeOutTask timeOutTask = new TimeOutTask(thread, timer);
                // The delay leaves room for reading the move, writing the reply and the pause
                // after writing; with no read time it is 10000 - 100 - 0 - 100 = 9800 ms.
                timer.schedule(timeOutTask, TIME_LIMIT - MOVE_TIME_BUFFER - timePassed - OUT_TIME_BUFFER);

                try { thread.join(); } catch (InterruptedException e) { e.printStackTrace(); }

                // This holds at least the random move, because the task sets it before searching.
                move = searchTask.bestMove; // Get best move found after time limit reached

                board.makeMove(move);
                refereeController.writeMove(move);
                refereeController.deleteTurnFile();

                // Short delay after writing the move
                try
                {
                    // The pause comes before checking the turn file again.
                    Thread.sleep(OUT_TIME_BUFFER);
                }
                catch (InterruptedException e)
                {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    private static String getProgramName()
    {
        String programName = new File(Main.class.getProtectionDomain().getCodeSource().getLocation().getPath()).getName();
        programName = programName.replaceFirst("[.][^.]+$", "");
        return programName;
    }
}
