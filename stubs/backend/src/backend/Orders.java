package backend;

/** Backend stand-in, orders area: order/*, paymentResult/*. */
final class Orders {
    private Orders() {
    }

    static void register(Server s) {
    }
}
