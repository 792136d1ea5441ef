package backend;

/** Backend stand-in, account area: memberUserInfo/*, my/*, instationMsg/*, receiveAddress/*. */
final class Account {
    private Account() {
    }

    static void register(Server s) {
    }
}
