/**
 * Runs on a worker thread. It stores a random legal move first so a result exists at once, then
 * deepens minimax one ply per pass. Each pass's choice replaces bestMove until minimaxMove clears
 * searching, and another thread reads the result.
 */
public class AIPlayerSearchTask implements Runnable
{
    public GameMove bestMove;
    public boolean searching = true;
    private AIPlayer player;

    public AIPlayerSearchTask(AIPlayer player)
    {
        this.player = player;
    }

    @Override
    public void run()
    {
        randomMove();
        minimaxSearch();
    }

    public void randomMove()
    {
        bestMove = player.randomMove();
    }

    public void minimaxSearch()
    {
        System.out.println("Beginning Search...");

        int depth = 1;

        do
        {
            GameMove move = player.minimaxMove(this, depth);

            if (move != null)
                bestMove = move;

            System.out.println("Depth Completed: " + depth);
            depth++;
        } while (searching);
    }
}
