// Stand-in for Minecraft's MultiBufferSource; nothing is rendered: a batch keeps the text it drew.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public interface MultiBufferSource {
    record Text(String text, int color, Vector3f position) {}

    class BufferSource implements MultiBufferSource {
        public final List<Text> queued = new ArrayList<>();
        public final List<Text> drawn = new ArrayList<>();

        public void m_109911_() {
            drawn.addAll(queued);
            queued.clear();
        }
    }
}
