// Stand-in for Minecraft's Font: a fixed width per character; text is queued, not rendered.
package net.minecraft.client.gui;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.client.renderer.MultiBufferSource;

public class Font {
    public enum DisplayMode {
        NORMAL
    }

    public int m_92895_(String text) {
        return text.length() * 6;
    }

    public void m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
            MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        Vector3f position = matrix.transformPosition(new Vector3f(x, y, 0));
        ((MultiBufferSource.BufferSource) buffers).queued.add(new MultiBufferSource.Text(text, color, position));
    }
}
