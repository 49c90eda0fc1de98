package info.u250.c2d.engine;

/**
 * Stand-in for the c2d engine's Engine (the c2d library is not served by any registry): only the
 * member the game calls. It keeps the pause flag; the game pauses itself through its own state.
 */
public class Engine {
    private static boolean pause;

    public static void setPause(boolean pause) {
        Engine.pause = pause;
    }
}
