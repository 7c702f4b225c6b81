// Plays the game's part: loads the mod as Forge would, then one fight between two players.
package game;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import com.eltemex.playerdamagefeedback.PlayerDamageFeedback;
import com.eltemex.playerdamagefeedback.client.DamageNumberManager;
import com.eltemex.playerdamagefeedback.network.NetworkHandler;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource.Text;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent.Stage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Keeps one server level and one client level; each player is a ServerPlayer on the server, and a
 * plain Entity with the same id and position on the client, so a player named by id can be found
 * on either side.
 */
public class Game {
    /**
     * Sits four blocks behind the players at y 65 with no rotation; the test's expected positions
     * subtract this point.
     */
    public static final Camera CAMERA = new Camera(new Vec3(0, 65, -4), new Quaternionf());

    public final Level server = new Level(false);
    public final Level client = new Level(true);
    public final ServerPlayer you = new ServerPlayer(server, 1, new Vec3(0, 64, 0), 1.8f);
    public final ServerPlayer rival = new ServerPlayer(server, 2, new Vec3(2, 64, 0), 1.8f);

    public Game() {
        new Entity(client, 1, you.m_20182_(), 1.8f);
        new Entity(client, 2, rival.m_20182_(), 1.8f);
        // Makes this client level the loaded level of the shared client singleton, so each new
        // Game replaces the previous one's.
        Minecraft.m_91087_().f_91073_ = client;
    }

    public static void loadMod() throws Exception {
        System.setProperty("log4j2.level", "INFO");
        Class<?> mod = PlayerDamageFeedback.class;
        // Set before construction because registerConfig builds the config file name from it,
        // which gives the config/player_damage_feedback-client.toml the test writes.
        ModLoadingContext.get().activeModId = mod.getAnnotation(Mod.class).value();
        mod.getConstructor().newInstance();

        // Forge finds the mod's subscribers by scanning its classes.
        Path root = Path.of(mod.getProtectionDomain().getCodeSource().getLocation().toURI());
        // Walks the mod's package directory under its code-source location, so the classes must
        // sit in a directory and not in a jar.
        try (Stream<Path> files = Files.walk(root.resolve(mod.getPackageName().replace('.', '/')))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // For example, com/eltemex/playerdamagefeedback/client/DamageNumberManager.class
                // becomes com.eltemex.playerdamagefeedback.client.DamageNumberManager.
                String name = root.relativize(file).toString().replace(".class", "").replace('/', '.');
                Class<?> type = Class.forName(name);
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // Only client-side subscribers are registered, each on the mod bus or the game bus
                // as its bus value says.
                if (subscriber == null || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) continue;
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD
                        ? FMLJavaModLoadingContext.get().getModEventBus() : MinecraftForge.EVENT_BUS).register(type);
            }
        }

        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        FMLJavaModLoadingContext.get().getModEventBus().post(setup);
        // The queued work runs only after every setup listener has returned, in the order it was
        // queued.
        setup.work.forEach(Runnable::run);
    }

    public void hit(Entity attacker, Entity victim, float amount) {
        // Posts only the damage event; a null attacker gives a source with no entity.
        MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(victim, new DamageSource(attacker), amount));
    }

    // Only your client runs here; the rival's packets stay on the rival's connection.
    public void deliver() {
        // Hands each buffer sent to you to the channel in send order; clearing afterwards stops a
        // second call from delivering them again.
        you.connection.forEach(NetworkHandler.CHANNEL::receive);
        you.connection.clear();
    }

    public void tick() {
        // Runs the work that packet handlers queued before the START and END events, so packets
        // that were delivered are handled first.
        Minecraft.m_91087_().runTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public List<Text> frame(Stage... stages) {
        // Text reaches drawn only when the buffer is flushed with m_109911_, and the list is
        // shared between frames, so it is cleared first.
        List<Text> drawn = Minecraft.m_91087_().m_91269_().m_110104_().drawn;
        drawn.clear();
        for (Stage stage : stages) {
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), 0, CAMERA));
        }
        // Returns a copy because the next frame clears the shared list.
        return List.copyOf(drawn);
    }

    public static void main(String[] args) throws Exception {
        loadMod();
        Game game = new Game();
        game.hit(game.rival, game.you, args.length > 0 ? Float.parseFloat(args[0]) : 4);
        game.hit(game.you, game.rival, args.length > 1 ? Float.parseFloat(args[1]) : 2.5f);
        game.deliver();
        int tick = 0;
        // Prints at least one tick, and stops after the first frame in which the manager has no
        // active numbers left.
        do {
            game.tick();
            tick++;
            for (Text text : game.frame(Stage.values())) {
                Vector3f at = text.position();
                System.out.printf("tick %2d: \"%s\" %08X at (%.2f, %.2f, %.2f)%n", tick, text.text(), text.color(), at.x, at.y, at.z);
            }
        } while (!DamageNumberManager.getActive().isEmpty());
    }
}
