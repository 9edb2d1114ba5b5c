package com.prisatia.game.everytag;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

import bradeto.engine.lib.GameInfo;

import standin.device.Device;

import static org.junit.Assert.assertEquals;

/**
 * The game's tests run MainActivity on the device stand-in. Each starts on a new device: an empty
 * online database, nobody signed in, and the save file that the test writes before it starts.
 */
abstract class Playing {
    Device device = new Device(null);
    GameMain game;

    @Before
    public void powerOn() {
        ReflectionHelpers.setStaticField(FirebaseDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(GoogleSignIn.class, "lastAccount", null);
    }

    SharedPreferences save() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("DOL", Context.MODE_PRIVATE);
    }

    /** Starts the game to its main screen. */
    void start() {
        device.start();
        game = device.game;
    }

    <T> T field(String name) {
        return ReflectionHelpers.getField(game, name);
    }

    String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Whether the last frame drew text: the engine's Font keeps a texture a text drawn. */
    boolean drawn(String text) {
        HashMap<String, ?> textures = ReflectionHelpers.getField(GameInfo.font, "Cache");
        return textures.keySet().stream().anyMatch(key -> key.endsWith("," + text));
    }

    String lastToast() {
        return device.toasts.isEmpty() ? null : device.toasts.get(device.toasts.size() - 1);
    }

    void assertScreen(int mode) {
        assertEquals(Device.class.getSimpleName() + " screen", mode, game.GAME_MODE);
    }

    /** From the main screen: START, then the first touch that dismisses the guide. */
    void startRun() {
        device.tap(360, 600);
        assertScreen(game.GAME);
        device.tap(360, 900);
    }

    /** In a run: empties the oil with the back key and waits for the result panel. */
    void gameOver() {
        device.back();
        for (int i = 0; i < 300 && game.go_Game_Result.move != 2; i++) device.frames(1);
        assertEquals(2, game.go_Game_Result.move);
    }

    /** On the result panel: EXIT, then the main screen fades in. */
    void exitToMain() {
        device.tap(500, 820);
        for (int i = 0; i < 300 && !(game.GAME_MODE == game.MAIN && game.gInfo.Fade == 1); i++) device.frames(1);
        assertScreen(game.MAIN);
    }
}
