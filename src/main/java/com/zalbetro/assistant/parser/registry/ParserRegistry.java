/*
 * Maps each GameSelectMode to its JSON parser through a static EnumMap filled once when the class
 * loads. Only GAME_SELECT has an entry, so getParser returns null for every other mode.
 */
package com.zalbetro.assistant.parser.registry;

import com.zalbetro.assistant.constant.GameSelectMode;
import com.zalbetro.assistant.parser.api.JsonParser;
import com.zalbetro.assistant.parser.impl.GameSelectParser;

import java.util.EnumMap;

public class ParserRegistry {

    private static EnumMap<GameSelectMode, JsonParser> parsers;

    private ParserRegistry() {
    }

    static {
        parsers = new EnumMap<GameSelectMode, JsonParser>(GameSelectMode.class);
        parsers.put(GameSelectMode.GAME_SELECT, new GameSelectParser());
    }

    public static JsonParser getParser(GameSelectMode mode) {
        return parsers.get(mode);
    }
}
