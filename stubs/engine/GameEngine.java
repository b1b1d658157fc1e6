package engine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game engine's Java bridge (the engine is the host program and is not rebuilt
 * here): it receives the messages the SDK sends to the game and keeps them in order.
 */
public class GameEngine {
    public static final List<String> received = new CopyOnWriteArrayList<>();

    public static void onSdkMessage(String message) {
        received.add(message);
    }
}
