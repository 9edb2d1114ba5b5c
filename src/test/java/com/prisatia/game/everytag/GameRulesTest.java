/*
 * Checks the rules behind the game's jobs through the same harness as GameJobsTest. These are mode
 * unlocks, item effects within speed limits, relic cards past the tenth, upgrade cost and cap, box
 * outcomes and price, the reward countdown, the starting save and how world records are kept. The
 * helpers place items straight into the private go_Item list and overwrite private speed fields by
 * reflection. One test replaces game.MyRand so that box picks are fixed.
 */
package com.prisatia.game.everytag;

import android.view.MotionEvent;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Random;

import bradeto.engine.lib.GameObject;
import bradeto.engine.lib.Sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the game's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest extends Playing {

    /** Puts an item of kind frame on the drill and draws a frame. */
    private void hit(int frame) {
        // The item is placed at the drill's own position, so the next frame counts it as touching
        // the drill.
        GameObject drill = field("go_Drill"), item = new GameObject();
        item.SetObject(field("spr_Game_Ui"), 0, 0, drill.x, drill.y, 4, frame);
        ArrayList<GameObject> items = field("go_Item");
        items.add(item);
        device.frames(1);
        assertFalse("the item is used up", items.contains(item));
    }

    private void speeds(float ground, float drill, int speed) {
        // These speed fields are private, so setField writes them directly to test the limits.
        ReflectionHelpers.setField(game, "Speed_Ground", ground);
        ReflectionHelpers.setField(game, "Speed_Drill", drill);
        ReflectionHelpers.setField(game, "Speed", speed);
    }

    private void openBox() {
        // Buys a box, waits the 150 frames it takes to reach move 9, then closes it with back.
        device.tap(205, 525);
        device.frames(150);
        assertEquals(9, game.go_Shop_Box.move);
        device.back();
    }

    @Test
    public void modesTwoAndThreeUnlockFromTheModeBefore() {
        // A record of 799 in mode 1 is not enough to unlock mode 2, but 400 in mode 2 unlocks mode
        // 3.
        save().edit().putInt("Record_1", 799).putInt("Record_2", 400).apply();
        start();
        device.tap(100, 530);
        device.tap(100, 530);
        device.tap(360, 600);
        assertScreen(game.MAIN);
        assertEquals(text(R.string.Main_Ment_1), lastToast());
        device.tap(100, 530);
        device.tap(360, 600);
        assertScreen(game.GAME);
        // Mode 3 starts with a ground speed of 12.5 and a Speed of 250.
        assertEquals(12.5f, (float) field("Speed_Ground"), 0);
        assertEquals(250, (int) field("Speed"));
        device.tap(360, 900);
        device.frames(60);
        assertEquals("survive mode drains no oil", 100, game.bt_Oil.get(1).energy, 0);
    }

    @Test
    public void itemsActOnContactWithinTheSpeedLimits() {
        start();
        startRun();
        device.frames(70);
        game.bt_Oil.get(1).energy = 95;
        // Kind 0 adds oil but never past 100: 95 becomes 100 and 50 becomes 60. Kind 1 takes 20
        // and shakes the screen. Kind 2 adds one ruby.
        hit(0);
        assertEquals("oil tops out at 100", 100, game.bt_Oil.get(1).energy, 0.01);
        game.bt_Oil.get(1).energy = 50;
        hit(0);
        assertEquals(60, game.bt_Oil.get(1).energy, 0.05);
        hit(1);
        assertEquals(40, game.bt_Oil.get(1).energy, 0.1);
        assertTrue("the blast shakes the screen", game.gInfo.QuakeTimer > System.currentTimeMillis());
        hit(2);
        assertEquals(101, game.Ruby);

        // One kind 3 item raises the ground speed to 5.5 and Speed to 110. At 25, 10 and 500 it
        // leaves Speed and Speed_Drill as they are.
        hit(3);
        assertEquals(5.5f, (float) field("Speed_Ground"), 0);
        assertEquals(110, (int) field("Speed"));
        speeds(25, 10, 500);
        hit(3);
        assertEquals(500, (int) field("Speed"));
        assertEquals(10, (float) field("Speed_Drill"), 0);
        speeds(5, 2, 100);
        // At 5, 2 and 100, kind 4 leaves Speed and Speed_Ground unchanged.
        hit(4);
        assertEquals(100, (int) field("Speed"));
        assertEquals(5, (float) field("Speed_Ground"), 0);

        // Kind 5 empties the oil.
        hit(5);
        assertEquals(0, game.bt_Oil.get(1).energy, 0);
    }

    @Test
    public void relicsPastTheTenthShowTheirCardsAndTakeTheirGifts() {
        save().edit().putBoolean("Relic_12", true).putBoolean("Relic_15", true).putBoolean("Relic_Gift_15", true).apply();
        start();
        // Relic i's card is button 2 * i and shows frame i + 1 once found, so saved relic 12 gives
        // button 24, frame 13.
        assertEquals(13, game.bt_Relic.get(24).frame, 0);

        startRun();
        device.frames(70);
        // At 2199 the next frames unlock relic 10, whose card, button 20, then shows frame 11.
        // Relic 11 stays locked.
        game.Record_Now = 2199;
        device.frames(20);
        assertTrue(game.Relic[10] && game.Relic_Gift[10]);
        assertFalse(game.Relic[11]);
        assertEquals(11, game.bt_Relic.get(20).frame, 0);
        gameOver();
        exitToMain();

        device.tap(140, 1080);
        // Holding at 1000 and dragging up 400 pixels scrolls relic 16's gift to the tap at (220,
        // 900), where it gives 80 ruby.
        device.touch(MotionEvent.ACTION_DOWN, 360, 1000);
        device.frames(15);
        device.touch(MotionEvent.ACTION_MOVE, 360, 600);
        device.frames(1);
        device.touch(MotionEvent.ACTION_UP, 360, 600);
        device.frames(1);
        int ruby = game.Ruby;
        device.tap(220, 900);
        assertEquals("relic 16's gift", ruby + 80, game.Ruby);
        assertFalse(game.Relic_Gift[15]);
    }

    @Test
    public void upgradesCost30RubyAndStopAt40() {
        save().edit().putInt("Ruby", 29).putBoolean("Drill_Get_1", true).putInt("Drill_Level_1", 40).apply();
        start();
        device.tap(360, 1080);
        // With 29 ruby, upgrading drill 0 fails with Drill_Ment_1, drill 1 at level 40 gives
        // Drill_Ment_2 and unowned drill 2 gives Drill_Ment_0. No ruby is spent.
        device.tap(575, 430);
        assertEquals(text(R.string.Drill_Ment_1), lastToast());
        assertEquals(0, game.Drill_Level[0]);
        device.tap(575, 730);
        assertEquals(text(R.string.Drill_Ment_2), lastToast());
        device.tap(575, 1030);
        assertEquals(text(R.string.Drill_Ment_0), lastToast());
        assertEquals(29, game.Ruby);
    }

    @Test
    public void boxesGiveAMissingDrillALevelOrRubyBackAtForty() {
        save().edit().putInt("Drill_Level_0", 40).apply();
        start();
        int[] picks = {3, 0, 3};
        // Only draws bounded by Drill_Number are fixed. Picks 3, 0, 3 give a new drill 3, then
        // drill 0 at level 40, then drill 3 again.
        game.MyRand = new Random() {
            int next = 0;

            @Override
            public int nextInt(int bound) {
                return bound == game.Drill_Number ? picks[next++] : super.nextInt(bound);
            }
        };
        device.tap(140, 40);
        openBox();
        assertTrue(game.Drill_Get[3]);
        // The first box costs 20 ruby, 100 to 80. The second refunds its 20 because drill 0 is
        // capped at 40. The third raises drill 3 to level 1 and leaves 60.
        assertEquals(80, game.Ruby);
        openBox();
        assertEquals("20 ruby back", 80, game.Ruby);
        assertEquals(text(R.string.Drill_Ment_5), lastToast());
        openBox();
        assertEquals(1, game.Drill_Level[3]);
        assertEquals(60, game.Ruby);
        // Three buttons per drill are rebuilt, and the new level is saved.
        assertEquals(3 * game.Drill_Number, game.bt_Drill.size());
        assertEquals(1, save().getInt("Drill_Level_3", -1));
    }

    @Test
    public void aBoxNeeds20RubyAndAMissingDrill() {
        save().edit().putInt("Ruby", 19).apply();
        start();
        device.tap(140, 40);
        device.tap(205, 525);
        // 19 ruby is short of the 20 needed, so the box does not move. With every drill owned, 50
        // ruby still buys nothing and gives Drill_Ment_3.
        assertEquals(text(R.string.Drill_Ment_1), lastToast());
        assertEquals(0, game.go_Shop_Box.move);
        game.Ruby = 50;
        for (int i = 0; i < game.Drill_Number; i++) game.Drill_Get[i] = true;
        device.tap(205, 525);
        assertEquals(text(R.string.Drill_Ment_3), lastToast());
        assertEquals(50, game.Ruby);
    }

    @Test
    public void theRewardAdReturnsWhenItsCountdownEnds() {
        start();
        device.tap(140, 40);
        device.tap(205, 295);
        // Taking the reward sets a 300-second countdown, and 60 frames remove one second.
        assertEquals(300, game.Shop_Reward_Time);
        device.frames(60);
        assertEquals("a tick a second", 299, game.Shop_Reward_Time);
        game.Shop_Reward_Time = 1;
        game.Shop_Reward_Time_Count = 2;
        // With one second left and two frames left in that second, two frames end the countdown
        // and bring the reward back, 120 to 140.
        device.frames(2);
        assertTrue(game.Shop_Reward);
        device.tap(205, 295);
        assertEquals(140, game.Ruby);
    }

    @Test
    public void aNewSaveStartsWith100RubyAndTheFirstDrill() {
        start();
        assertEquals(100, game.Ruby);
        assertTrue(game.Drill_Get[0]);
        assertFalse(game.Drill_Get[1]);
        assertTrue(game.Shop_Reward);
        assertFalse(game.Guide);
    }

    @Test
    public void aRunBelowTheWorldRecordLeavesIt() {
        // The run of 90 frames stays below the world record of 500, so the world record stays 500
        // while the local record is still saved.
        FirebaseDatabase.getInstance().getReference("NORMAL").setValue(500);
        start();
        startRun();
        device.frames(90);
        gameOver();
        exitToMain();
        assertTrue(game.Record[0] > 0);
        assertEquals(500, game.Record_World[0]);
    }
}
