package backend;

/** Backend stand-in, find area: discovery/*. */
final class Find {
    private Find() {
    }

    static void register(Server s) {
    }
}
