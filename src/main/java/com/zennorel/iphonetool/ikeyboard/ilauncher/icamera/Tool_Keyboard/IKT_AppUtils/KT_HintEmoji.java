package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Words that get an emoji offered next to them in the suggestion bar. expressionName and
 * expresstionCode are index-aligned: the word at i goes with the emoji at i.
 */
public class KT_HintEmoji {
    public static ArrayList<String> expressionName = new ArrayList<String>(Arrays.asList(
            "happy", "smile", "laugh", "lol", "sad", "cry", "angry", "love", "heart", "kiss",
            "cool", "wink", "sleep", "tired", "sick", "wow", "shock", "think", "ok", "yes",
            "no", "thanks", "please", "clap", "party", "birthday", "cake", "gift", "pizza", "coffee",
            "beer", "dog", "cat", "sun", "rain", "snow", "fire", "star", "flower", "rose",
            "moon", "music", "car", "home", "money", "phone", "book", "ball", "hi", "bye"));
    public static ArrayList<String> expresstionCode = new ArrayList<String>(Arrays.asList(
            "😊", "😄", "😂", "🤣", "😢", "😭", "😠", "😍", "❤️", "😘",
            "😎", "😉", "😴", "😩", "🤒", "😮", "😱", "🤔", "👌", "👍",
            "👎", "🙏", "🥺", "👏", "🎉", "🎂", "🍰", "🎁", "🍕", "☕",
            "🍺", "🐶", "🐱", "☀️", "🌧️", "❄️", "🔥", "⭐", "🌸", "🌹",
            "🌙", "🎵", "🚗", "🏠", "💰", "📱", "📖", "⚽", "👋", "🙋"));
}
