/*
 * Enumerates trackable game events, each with a fixed integer code, and maps codes back to
 * constants through a table filled once at class load.
 */
package app.game;

import java.util.Map;
import java.util.TreeMap;

public enum GameEvent {
    MAIN_MENU_SHOWN(10),
    RATE_MAIN_MENU_CANCELED(11),
    OPTIONS_SHOWN(12),
    PURCHASE_MAIN_MENU_SHOWN(13),
    PURCHASE_MAIN_MENU_CLOSED(14),
    GAME_COMPLETED(15),
    GAME_HINT_REQUEST(16),

    PURCHASE_PAYWALL_SHOWN(20),
    PURCHASE_PAYWALL_CLOSED(21),
    LEVEL_START(22),
    LEVEL_FINISHED(23),
    MINIGAME_START(24),
    MINIGAME_SKIPPED(25),
    MINIGAME_FINISHED(26),
    ACHIEVEMENT_EARNED(27);

    public final int code;
    private static Map codeMap = new TreeMap();

    static {
        for (GameEvent event : values()) {
            // Keys are autoboxed Integer codes, so fromCode's int argument boxes to a matching
            // key.
            codeMap.put(event.code, event);
        }
    }

    public static GameEvent fromCode(int code) {
        // Returns null for codes with no constant, e.g. 17 through 19 fall in the gap between 16
        // and 20.
        return (GameEvent) codeMap.get(code);
    }

    private GameEvent(int code) {
        this.code = code;
    }
}
