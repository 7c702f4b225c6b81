/*
 * Drives the mod end to end through Game: damage events are posted on the server side, deliver
 * hands your packets to your client, a tick runs the queued work and tick events, and a frame
 * collects the drawn text. Before each test the config file is emptied, DamageNumberManager's
 * active list is cleared and a fresh Game is built, because the list and the config spec are
 * static and outlive a test. Expectations are written as the drawn text followed by its RGB
 * colour, with the alpha dropped.
 */
package com.eltemex.playerdamagefeedback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltemex.playerdamagefeedback.client.DamageNumberManager;
import com.eltemex.playerdamagefeedback.config.PDFConfig;

import game.Game;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource.Text;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent.Stage;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlayerDamageFeedbackTest {
    Game game;

    @BeforeAll
    static void loadMod() throws Exception {
        // Runs once per class because loadMod registers subscribers on static buses, and each
        // further call would add every listener again.
        Game.loadMod();
    }

    @BeforeEach
    void newGame() throws IOException {
        // An empty file leaves every value missing, so all of them fall back to their defaults.
        config("");
        DamageNumberManager.getActive().clear();
        game = new Game();
    }

    static void config(String toml) throws IOException {
        Files.writeString(Path.of("config/player_damage_feedback-client.toml"), toml);
        // Registering again reloads the same spec from the new file, so later reads through
        // PDFConfig see the new values.
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, PDFConfig.SPEC);
    }

    // Hands your packets to your client, runs a tick and returns the frame's text and colour.
    List<String> shown() {
        game.deliver();
        game.tick();
        return game.frame(Stage.values()).stream()
                .map(text -> text.text() + String.format(" %06X", text.color() & 0xFFFFFF)).toList();
    }

    @Test
    void hitShowsTakenAndDealtNumbersAboveTheVictim() {
        game.hit(game.rival, game.you, 4);
        game.hit(game.you, game.rival, 2.5f);
        // Taken damage is red and dealt damage white, and 4 is shown without a decimal while 2.5
        // keeps one.
        assertEquals(List.of("4 FF5555", "2.5 FFFFFF"), shown());
        // Seen from (0, 65, -4): you stand at x 0 and the rival at x 2, both 1.8 tall; x varies by
        // the spread and half the text's width.
        List<Text> drawn = game.frame(Stage.values());
        for (int i = 0; i < 2; i++) {
            // The x offset is relative to the camera: about 0 for you and 2 for the rival.
            assertEquals(2 * i, drawn.get(i).position().x, 0.4);
            // 64 feet + 1.8 height + 0.3 above the head − 65 camera height = 1.1.
            assertEquals(64 + 1.8 + 0.3 - 65, drawn.get(i).position().y, 1e-4);
        }
    }

    @Test
    void serverSendsPlayerVictimsTheirNumberAndOnlyOtherPlayersTheirs() {
        Entity mob = new Entity(game.server, 3, new Vec3(0, 64, 2), 2);
        // None of these three reach a client: a zero hit, a hit on a non-player, and a hit on a
        // player in a client-side level.
        game.hit(game.rival, game.you, 0);
        game.hit(game.you, mob, 5);
        game.hit(game.rival, new ServerPlayer(game.client, 4, new Vec3(0, 64, 0), 2), 5);
        assertTrue(game.you.connection.isEmpty() && game.rival.connection.isEmpty());
        game.hit(mob, game.you, 1);
        game.hit(null, game.you, 2);
        // Mob, sourceless and self damage each reach you as one taken number, and self damage adds
        // no dealt number.
        game.hit(game.you, game.you, 3);
        assertTrue(game.rival.connection.isEmpty());
        assertEquals(List.of("1 FF5555", "2 FF5555", "3 FF5555"), shown());
    }

    @Test
    void clientShowsNumbersAsItsConfigSays() throws IOException {
        config("[general]\nenabled = false");
        game.hit(game.rival, game.you, 4);
        assertEquals(List.of(), shown());
        // 4.02 shows as 4, your dealt 4.3 is hidden, and a colour without '#' is accepted.
        config("[general]\nshowToAttacker = false\n[appearance]\ncolorTaken = \"55FF55\"");
        game.hit(game.rival, game.you, 4.02f);
        game.hit(game.you, game.rival, 4.3f);
        assertEquals(List.of("4 55FF55"), shown());
        // With '#' the colour is accepted as well, 'nope' falls back to white, and showToAttacker
        // returns to its default.
        config("[appearance]\ncolorTaken = \"#00FF00\"\ncolorDealt = \"nope\"");
        game.hit(game.rival, game.you, 4.3f);
        game.hit(game.you, game.rival, 4.3f);
        game.hit(game.you, new ServerPlayer(game.server, 5, new Vec3(0, 64, 0), 2), 1);
        // The earlier 4 keeps the colour it was made with, and the hit on id 5, which exists only
        // in the server level, adds nothing.
        assertEquals(List.of("4 55FF55", "4.3 00FF00", "4.3 FFFFFF"), shown());
    }

    @Test
    void numberRisesSlowsFallsAndIsGoneAfterItsLifetime() {
        game.hit(game.rival, game.you, 4);
        game.deliver();
        double[] y = new double[40];
        for (int tick = 0; tick < 40; tick++) {
            game.tick();
            List<Text> drawn = game.frame(Stage.values());
            // NaN marks a tick with nothing drawn, so the checks below find the tick on which the
            // number vanishes.
            y[tick] = drawn.isEmpty() ? Double.NaN : drawn.get(0).position().y;
        }
        assertTrue(y[1] - y[0] > y[10] - y[9] && y[10] > y[9] && y[30] < y[29]);
        // The number is drawn on ticks 0 to 38, which is 39 frames.
        assertTrue(!Double.isNaN(y[38]) && Double.isNaN(y[39]));
    }

    @Test
    void frameDrawsOnceAtAfterParticlesFadingToNoLessThan32AndScaledBySize() throws IOException {
        config("[appearance]\nhorizontalSpread = 0.0");
        game.hit(game.rival, game.you, 4);
        assertEquals(1, shown().size());
        // Only AFTER_PARTICLES draws; posting the other three stages gives an empty list.
        assertEquals(List.of(), game.frame(Stage.AFTER_SKY, Stage.AFTER_ENTITIES, Stage.AFTER_WEATHER));
        float x = game.frame(Stage.values()).get(0).position().x;
        config("[appearance]\nhorizontalSpread = 0.0\nsize = 2.0");
        // The size is read again when the frame is drawn, so the existing number's x offset
        // doubles without a new hit.
        assertEquals(2 * x, game.frame(Stage.values()).get(0).position().x, 1e-6);
        for (int tick = 1; tick < 20; tick++) game.tick();
        // After 20 ticks the alpha is half (0x80), and after 39 ticks it stops at the floor of 32.
        assertEquals(0x80, game.frame(Stage.values()).get(0).color() >>> 24);
        for (int tick = 20; tick < 39; tick++) game.tick();
        assertEquals(32, game.frame(Stage.values()).get(0).color() >>> 24);
    }

    @Test
    void configFileValueTakesEffectAndOutOfRangeOneFallsBack() throws IOException {
        config("[appearance]\nlifetimeTicks = 5\nriseSpeed = 7.0");
        // 7.0 is out of range, so the default of 0.09 is read, while the in-range lifetime of 5
        // takes effect.
        assertEquals(0.09, PDFConfig.RISE_SPEED.get());
        game.hit(game.rival, game.you, 4);
        assertEquals(1, shown().size());
        for (int tick = 1; tick < 5; tick++) game.tick();
        // shown() ran one tick and the loop four more, so after five ticks nothing is left.
        assertEquals(List.of(), game.frame(Stage.values()));
    }
}
