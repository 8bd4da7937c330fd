/*
 * Test-only data: marks an order of the stub server paid, as a payment service would once the user paid, and sets
 * a channel's status. The server itself never does either (billing answers unpaid, no channel skips the charge).
 */
package stubserver;

public final class PaidOrders {

    private PaidOrders() {
    }

    /** Marks the order paid and adds its package's repairs to the user's remaining count. */
    public static void markPaid(StubServer server, String orderId) {
        Backend backend = server.backend;
        synchronized (backend) {
            Backend.Order order = backend.orders.get(orderId);
            order.paid = true;
            backend.users.get(order.userId).rest += order.pkg.get("times").getAsInt();
        }
    }

    /** Sets the status that getByChannelName answers for the channel. */
    public static void setChannelStatus(StubServer server, String channelName, int status) {
        synchronized (server.backend) {
            server.backend.channel(channelName).addProperty("status", status);
        }
    }
}
