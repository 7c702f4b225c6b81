/*
 * Client-only Forge bus handlers that drive the floating numbers held in DamageNumberManager. Each
 * client tick advances and prunes the shared list. Each frame, at the AFTER_PARTICLES render
 * stage, every active number is drawn as text placed relative to the camera, sized by the SIZE
 * setting and faded by how much of its lifetime has passed.
 */
package com.eltemex.playerdamagefeedback.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.eltemex.playerdamagefeedback.PlayerDamageFeedback;
import com.eltemex.playerdamagefeedback.config.PDFConfig;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = PlayerDamageFeedback.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientEvents {

    /**
     * World-space scale at SIZE 1.0, which the configured multiplier then scales.
     */
    private static final float BASE_SCALE = 0.025f;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires in both START and END phases, so filtering to END advances the
        // numbers once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        DamageNumberManager.tick();
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Only one stage is handled, so each number is drawn once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;

        List<FloatingDamageNumber> active = DamageNumberManager.getActive();
        if (active.isEmpty()) return;

        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        Camera camera = event.getCamera();
        Vec3 camPos = camera.m_90583_();
        float partial = event.getPartialTick();

        float sizeMultiplier = PDFConfig.SIZE.get().floatValue();
        // With SIZE 2.0 the scale is 0.025 × 2.0 = 0.05.
        float scale = BASE_SCALE * sizeMultiplier;

        MultiBufferSource.BufferSource buffer = mc.m_91269_().m_110104_();
        PoseStack stack = event.getPoseStack();

        for (FloatingDamageNumber num : active) {
            // Each axis is computed from partial, prevPos and pos, then camPos is subtracted so
            // the translation below is relative to the camera.
            double x = Mth.m_14139_(partial, num.prevPos.f_82479_, num.pos.f_82479_) - camPos.f_82479_;
            double y = Mth.m_14139_(partial, num.prevPos.f_82480_, num.pos.f_82480_) - camPos.f_82480_;
            double z = Mth.m_14139_(partial, num.prevPos.f_82481_, num.pos.f_82481_) - camPos.f_82481_;

            // Fraction of lifetime used, with partial adding progress between ticks and the bounds
            // keeping it within 0 to 1; age 20, partial 0.5 and maxAge 40 give 20.5 / 40 = 0.5125.
            float life = Mth.m_14036_((num.age + partial) / num.maxAge, 0f, 1f);
            // Alpha falls from 255 but never below 32: life 0.5 gives round(127.5) = 128, while
            // life 0.9 gives 26, which is raised to 32.
            int alpha = Math.max(32, Math.round((1f - life) * 255f));
            // Packs alpha into the top byte over the 24-bit RGB; alpha 128 with 0xFF5555 gives
            // 0x80FF5555.
            int color = (alpha << 24) | (num.color & 0x00FFFFFF);

            stack.m_85836_();
            stack.m_85837_(x, y, z);
            stack.m_252781_(camera.m_253121_());
            stack.m_85841_(-scale, -scale, scale);

            Matrix4f matrix = stack.m_85850_().m_252922_();
            float offset = -font.m_92895_(num.text) / 2f;

            font.m_271703_(
                    num.text,
                    offset, 0,
                    color,
                    false,
                    matrix,
                    buffer,
                    Font.DisplayMode.NORMAL,
                    0,
                    LightTexture.FULL_BRIGHT
            );

            stack.m_85849_();
        }

        buffer.m_109911_();
    }
}
