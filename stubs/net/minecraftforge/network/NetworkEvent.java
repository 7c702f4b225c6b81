// Stand-in for Forge's NetworkEvent: the context a client-bound packet is handled in.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;

public class NetworkEvent {
    public static class Context {
        public void enqueueWork(Runnable work) {
            Minecraft.m_91087_().tasks.add(work);
        }

        // Nothing here reports unhandled packets, so the flag is not kept.
        public void setPacketHandled(boolean handled) {
        }
    }
}
