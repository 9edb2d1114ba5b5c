/*
 * Drives the game through the harness inherited from Playing and checks one player-facing job per
 * test. device launches the activity, steps frames, taps, touches, presses back, pauses and
 * restarts. Saved values are written with save() before start() or launch, and world records are
 * written to FirebaseDatabase under a mode's name, so the game reads them when it starts.
 * Assertions read game and activity fields directly, text that was drawn, the latest toast and the
 * intents the activity started.
 */
package com.prisatia.game.everytag;

import android.content.Intent;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import bradeto.engine.lib.ButtonObject;
import bradeto.engine.lib.GameInfo;
import bradeto.engine.lib.GameObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** One test a game job, G1..G15, from MainActivity on the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest extends Playing {

    @Test
    public void g1_launchBuildsTheGameAndLoadsTheLogoInTheLanguagesFont() {
        // The French locale is set before launch, and the font's paint is then expected to use
        // font_0.ttf.
        RuntimeEnvironment.setQualifiers("fr");
        device.launch();
        game = device.game;
        assertEquals(720, game.gInfo.ScreenXsize, 0);
        assertEquals(1280, game.gInfo.ScreenY, 0);
        assertTrue(game.Bgm.isPlaying());
        assertSame(device.activity.findViewById(R.id.root_view), device.view.getParent());
        assertNotNull(device.activity.findViewById(R.id.adView));
        assertScreen(game.LOGO);
        // paint is a private field of GameInfo.font, so it is read by reflection.
        Paint paint = ReflectionHelpers.getField(GameInfo.font, "paint");
        ShadowTypeface typeface = Shadow.extract(paint.getTypeface());
        assertEquals("font_0.ttf", typeface.getFontDescription().getFamilyName());

        List<String> calls = new ArrayList<>();
        // This GL10 proxy logs each method name, plus the mode for glMatrixMode, so the order of
        // projection calls can be checked without a real GL context.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (p, m, a) -> {
            calls.add(m.getName() + (m.getName().equals("glMatrixMode") ? a[0] : ""));
            return null;
        });
        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(device.view, "mRenderer");
        // Portrait and then landscape sizes are applied. The second change must again select
        // GL_PROJECTION and load the identity just before glOrthof, or the old projection would
        // stack.
        renderer.onSurfaceChanged(gl, 720, 1280);
        renderer.onSurfaceChanged(gl, 1280, 720);
        int ortho = calls.lastIndexOf("glOrthof");
        assertEquals("a second size change sets the projection anew",
                Arrays.asList("glMatrixMode" + GL10.GL_PROJECTION, "glLoadIdentity"), calls.subList(ortho - 2, ortho));
    }

    @Test
    public void g2_logoWaitsThenLoadsTheSaveAndStartsSignIn() {
        save().edit().putInt("Ruby", 77).apply();
        device.launch();
        game = device.game;
        // After 60 frames the logo is still shown at full fade and nothing has been started. After
        // 200 more, the main screen is up, the saved Ruby of 77 has been read and the sign-in
        // intent has been started.
        device.frames(60);
        assertScreen(game.LOGO);
        assertEquals(1, game.gInfo.Fade, 0);
        assertTrue(device.started.isEmpty());
        device.frames(200);
        assertScreen(game.MAIN);
        assertEquals(77, game.Ruby);
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, device.started.get(0).getAction());
    }

    @Test
    public void g3_signInAnswerSignsInOrFails() {
        start();
        assertEquals(0, device.activity.Login_State);
        assertTrue(drawn("CONNECTING..."));
        // A failed sign-in answer sets Login_State to 1, leaves the player signed out and shows a
        // toast ending in System_Ment_4.
        device.signIn(false);
        device.frames(1);
        assertFalse(drawn("CONNECTING..."));
        assertEquals(1, device.activity.Login_State);
        assertFalse(device.activity.isSignedIn());
        assertTrue(lastToast().endsWith(text(R.string.System_Ment_4)));
        // Tapping RANK while signed out starts sign-in again, which sets Login_State back to 0.
        device.tap(570, 50);
        assertEquals("RANK asks to sign in", 0, device.activity.Login_State);
        device.signIn(true);
        assertEquals(1, device.activity.Login_State);
        assertTrue(device.activity.isSignedIn());
    }

    @Test
    public void g4_mainScreenShowsRecordsAndDrillCyclesModesAndTogglesMusic() {
        FirebaseDatabase.getInstance().getReference("NORMAL").setValue(500);
        save().edit().putInt("Record_0", 600).putInt("Ruby", 1234).apply();
        start();
        assertTrue(drawn(text(R.string.Main_Ment_3)) && drawn("600"));
        // Ruby is shown with a grouping comma, so 1234 is drawn as 1,234.
        assertTrue(drawn("1,234"));
        assertTrue(drawn(text(R.string.Drill_Name_0) + " +0") && drawn("START OIL : 100%"));
        // Each tap on the mode button moves Game_Mode through 1, 2, 3 and back to 0.
        for (int m = 1; m <= 4; m++) {
            device.tap(100, 530);
            assertEquals(m % 4, game.Game_Mode);
        }
        // The button at (670, 50) turns the music off and then on again.
        device.tap(670, 50);
        assertFalse(game.Bgm.isPlaying());
        device.tap(670, 50);
        assertTrue(game.Bgm.isPlaying());
    }

    @Test
    public void g5_startObeysTheUnlockRulesAndAddsTheDrillBonus() {
        save().edit().putInt("Drill_Level_0", 3).apply();
        start();
        // One tap selects mode 1, which is locked with no record saved, so START stays on MAIN
        // with Main_Ment_0. Three more taps wrap back to mode 0, where START opens GAME.
        device.tap(100, 530);
        device.tap(360, 600);
        assertScreen(game.MAIN);
        assertEquals(text(R.string.Main_Ment_0), lastToast());
        for (int i = 0; i < 3; i++) device.tap(100, 530);
        device.tap(360, 600);
        assertScreen(game.GAME);
        // Drill level 3 raises the starting oil from 100 to 115.
        assertEquals(115, game.bt_Oil.get(1).energy, 0);
        assertEquals(6.5f, (float) field("Speed_Ground"), 0);
    }

    @Test
    public void g6_aRunDigsSteersDrainsOilAndEarnsARelic() {
        start();
        startRun();
        assertTrue(game.Guide);
        device.frames(70);
        GameObject drill = field("go_Drill");
        float x = drill.x;
        // Holding a touch steers the drill right, and letting go steers it left.
        device.touch(MotionEvent.ACTION_DOWN, 360, 900);
        device.frames(10);
        assertTrue("held: right", drill.x > x);
        x = drill.x;
        device.touch(MotionEvent.ACTION_UP, 360, 900);
        device.frames(10);
        assertTrue("released: left", drill.x < x);
        assertTrue(game.Record_Now > 0);
        assertTrue(game.bt_Oil.get(1).energy < 100);
        // Record_Now is set to 199 so that 20 more frames of digging unlock relic 0 and its gift,
        // but not relic 1.
        game.Record_Now = 199;
        device.frames(20);
        assertTrue(game.Relic[0]);
        assertTrue(game.Relic_Gift[0]);
        assertFalse(game.Relic[1]);
    }

    @Test
    public void g7_gameOverShowsTheResultContinuesOnceAndExitsSaved() {
        start();
        startRun();
        device.frames(100);
        gameOver();
        int meters = game.Record_Now;
        assertEquals(meters, game.Record[0]);
        assertTrue(drawn(meters + " M") && drawn(text(R.string.Game_Ment_7)));
        // The first tap on continue only shows System_Ment_0. The second continues, setting
        // Game_Continue to 2 and the result panel's move back to 0.
        device.tap(220, 820);
        assertEquals(text(R.string.System_Ment_0), lastToast());
        device.tap(220, 820);
        assertEquals(2, game.Game_Continue);
        assertEquals(0, game.go_Game_Result.move);
        gameOver();
        device.tap(220, 820);
        assertEquals("no second continue", 2, game.Game_Continue);
        // Leaving for MAIN refills the oil and writes the run's depth to the saved Record_0 and
        // the world record for mode 0.
        exitToMain();
        assertEquals(100, game.bt_Oil.get(1).energy, 0);
        assertEquals(game.Record_Now, save().getInt("Record_0", -1));
        assertEquals(game.Record_Now, game.Record_World[0]);
    }

    @Test
    public void g8_relicListScrollsAndAGiftGivesRubyOnce() {
        save().edit().putBoolean("Relic_2", true).putBoolean("Relic_Gift_2", true).apply();
        start();
        device.tap(140, 1080);
        assertScreen(game.RELIC);
        // A relic gift gives 15 ruby, 100 to 115, and clears Relic_Gift_2 in the save, so a second
        // tap gives nothing.
        device.tap(600, 250);
        assertEquals(115, game.Ruby);
        assertFalse(save().getBoolean("Relic_Gift_2", true));
        device.tap(600, 250);
        assertEquals(115, game.Ruby);

        ButtonObject card = game.bt_Relic.get(0);
        // A touch held for 15 frames and dragged 300 pixels moves the list with the finger,
        // leaving the first card at y 0. A quick 100-pixel flick with no frames in between keeps
        // scrolling over later frames until the card stops at ly.
        device.touch(MotionEvent.ACTION_DOWN, 360, 900);
        device.frames(15);
        device.touch(MotionEvent.ACTION_MOVE, 360, 600);
        device.frames(1);
        device.touch(MotionEvent.ACTION_UP, 360, 600);
        device.frames(1);
        assertEquals("dragged", 0, card.y, 0);
        device.touch(MotionEvent.ACTION_DOWN, 360, 900);
        device.touch(MotionEvent.ACTION_MOVE, 360, 800);
        device.touch(MotionEvent.ACTION_UP, 360, 800);
        device.frames(60);
        assertEquals("flung to the end", card.ly, card.y, 0);
    }

    @Test
    public void g9_drillListSelectsOwnedDrillsAndUpgrades() {
        save().edit().putBoolean("Drill_Get_1", true).apply();
        start();
        device.tap(360, 1080);
        assertScreen(game.DRILL);
        // Drill 1 is owned, so selecting it works. Drill 2 is not, so it gives Drill_Ment_0 and
        // the selection stays at 1.
        device.tap(435, 730);
        assertEquals(1, game.Drill_Select);
        device.tap(435, 1030);
        assertEquals(text(R.string.Drill_Ment_0), lastToast());
        assertEquals(1, game.Drill_Select);
        // An upgrade costs 30 ruby, 100 to 70. Each drill has three buttons, so button 3 is drill
        // 1's first, and its text now ends in " +1".
        device.tap(575, 730);
        assertEquals(1, game.Drill_Level[1]);
        assertEquals(70, game.Ruby);
        assertTrue(game.bt_Drill.get(3).Text[0].text.endsWith(" +1"));
    }

    @Test
    public void g10_shopGivesAdRubyOpensBoxesAndBillsUnpaid() {
        start();
        device.tap(140, 40);
        assertScreen(game.SHOP);
        // The reward ad gives 20 ruby, 100 to 120, and starts a 300-second countdown, so a second
        // tap gives nothing.
        device.tap(205, 295);
        assertEquals(120, game.Ruby);
        assertEquals(text(R.string.System_Ment_1), lastToast());
        device.tap(205, 295);
        assertEquals("the countdown runs", 120, game.Ruby);
        assertTrue(drawn("300/s"));

        // A box costs 20 ruby. After 150 frames it reaches move 9, and it has added exactly one
        // drill or level to the starting drill 0, making a total of 2.
        device.tap(205, 525);
        assertEquals(100, game.Ruby);
        device.frames(150);
        assertEquals(9, game.go_Shop_Box.move);
        int owned = 0;
        for (int i = 0; i < game.Drill_Number; i++) owned += (game.Drill_Get[i] ? 1 : 0) + game.Drill_Level[i];
        assertEquals(2, owned);
        device.back();
        assertEquals(0, game.go_Shop_Box.move);

        // Buying at (205, 755) fails with a payment error toast and leaves the ruby unchanged.
        device.tap(205, 755);
        assertEquals("Payment Error ( 101 )", lastToast());
        assertEquals(100, game.Ruby);
        device.tap(610, 123);
        assertScreen(game.MAIN);
    }

    @Test
    public void g11_progressSurvivesARestart() {
        start();
        game.Ruby = 321;
        game.Record[2] = 55;
        game.Relic[3] = game.Relic_Gift[3] = true;
        game.Drill_Get[5] = true;
        game.Drill_Level[5] = 7;
        game.Drill_Select = 5;
        game.Shop_Reward = false;
        game.Shop_Reward_Time = 42;
        game.Guide = true;
        // Back on MAIN saves the values set above, and restart must read each of them back.
        device.back();
        device.restart();
        game = device.game;
        assertEquals(321, game.Ruby);
        assertEquals(55, game.Record[2]);
        assertTrue(game.Relic[3] && game.Relic_Gift[3]);
        assertTrue(game.Drill_Get[5]);
        assertEquals(7, game.Drill_Level[5]);
        assertEquals(5, game.Drill_Select);
        assertFalse(game.Shop_Reward);
        assertEquals(42, game.Shop_Reward_Time);
        assertTrue(game.Guide);
    }

    @Test
    public void g12_worldRecordsAreReadAndWrittenPerMode() {
        // Mode 1's world record is stored under SPEED.
        FirebaseDatabase.getInstance().getReference("SPEED").setValue(1234);
        save().edit().putInt("Record_0", 400).apply();
        start();
        assertEquals(1234, game.Record_World[1]);
        device.tap(100, 530);
        startRun();
        // 1300 is above the seeded 1234, so finishing the run replaces mode 1's world record. Mode
        // 0's world record stays 0 even though its local record is 400.
        game.Record_Now = 1300;
        gameOver();
        exitToMain();
        assertEquals(game.Record_Now, game.Record_World[1]);
        assertEquals(0, game.Record_World[0]);
    }

    @Test
    public void g13_rankShowsLeaderboardsWhenSignedInAndSavesSubmitScores() {
        save().edit().putInt("Record_0", 250).apply();
        start();
        device.signIn(true);
        game.Record[3] = 77;
        device.back();
        // The client is a private field of the activity, read by reflection. The back press has
        // just submitted mode 3's record of 77.
        LeaderboardsClient boards = ReflectionHelpers.getField(device.activity, "mLeaderboardsClient");
        Intent[] shown = new Intent[1];
        boards.getAllLeaderboardsIntent().addOnSuccessListener(i -> shown[0] = i);
        assertEquals(77, shown[0].getLongExtra(text(R.string.Leaderboard_3), -1));

        // When signed in, RANK starts the leaderboard intent carrying the local record of 250 for
        // leaderboard 0.
        device.tap(570, 50);
        Intent started = device.started.get(device.started.size() - 1);
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, started.getAction());
        assertEquals(250, started.getLongExtra(text(R.string.Leaderboard_0), -1));
    }

    @Test
    public void g14_backSavesThenQuitsOnMainAndEmptiesTheOilInARun() {
        start();
        game.Ruby = 55;
        device.back();
        assertEquals(text(R.string.System_Ment_3), lastToast());
        assertEquals(55, save().getInt("Ruby", -1));
        device.frames(130);
        // step returns true while the app keeps running. 130 frames is the test's two-second gap,
        // after which a press only warns again.
        assertTrue("after 2 s a press only warns again", device.step("back"));
        assertEquals(2, device.toasts.stream().filter(text(R.string.System_Ment_3)::equals).count());
        assertFalse("a second press within 2 s quits", device.step("back"));

        device.restart();
        game = device.game;
        startRun();
        // Back during a run sets the oil to 0 instead of leaving the run.
        device.back();
        assertEquals(0, game.bt_Oil.get(1).energy, 0);
    }

    @Test
    public void g15_musicPausesWithTheAppAndResumesAfter() {
        start();
        // Pausing stops the music within a few frames. Resuming plays it again and leaves Fade
        // above 0.
        device.pause();
        device.frames(5);
        assertFalse(game.Bgm.isPlaying());
        device.resume();
        device.frames(1);
        assertTrue(game.Bgm.isPlaying());
        assertNotEquals(0, game.gInfo.Fade, 0);
    }
}
