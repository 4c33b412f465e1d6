// Stand-in for Fabric API's ClientPlayConnectionEvents, fired by "join" and "disconnect".
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_310;
import net.minecraft.class_634;

/**
 * Has no INIT event, unlike Fabric API.
 */
public final class ClientPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>() {
        public Join invoker() {
            return (handler, sender, client) -> listeners.forEach(listener -> listener.onPlayReady(handler, sender, client));
        }
    };
    public static final Event<Disconnect> DISCONNECT = new Event<>() {
        public Disconnect invoker() {
            return (handler, client) -> listeners.forEach(listener -> listener.onPlayDisconnect(handler, client));
        }
    };

    public interface Join {
        void onPlayReady(class_634 handler, PacketSender sender, class_310 client);
    }

    public interface Disconnect {
        void onPlayDisconnect(class_634 handler, class_310 client);
    }
}
