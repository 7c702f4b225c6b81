// Stand-in for Forge's SimpleChannel: encodes a message to one player's connection and decodes it on the client.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Map<Integer, MessageBuilder<?>> byId = new HashMap<>();
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();

    /**
     * The direction argument is ignored in this stub, so a message can be decoded and handled on
     * either side, whereas Forge checks the direction it was registered with.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id);
    }

    public void send(PacketDistributor.PacketTarget target, Object message) {
        MessageBuilder builder = byType.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(builder.id);
        builder.encoder.accept(message, buf);
        target.player().connection.add(buf);
    }

    // The client's side: decodes what arrived and hands it to the consumer on the main thread.
    public void receive(FriendlyByteBuf buf) {
        // An unregistered id gives a null builder here and then a NullPointerException, where
        // Forge logs the bad index and drops the packet.
        MessageBuilder builder = byId.get(buf.m_130242_());
        Object message = builder.decoder.apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context();
        context.enqueueWork(() -> builder.consumer.accept(message, (Supplier<NetworkEvent.Context>) () -> context));
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(Class<M> type, int id) {
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            byId.put(id, this);
            byType.put(type, this);
        }
    }
}
