package backend;

/** Backend stand-in, club area: bookClub/*. */
final class Club {
    private Club() {
    }

    static void register(Server s) {
    }
}
