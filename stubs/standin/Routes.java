/* Stand-in backend (see StandInServer): adds every route of this package to a server. */
package standin;

final class Routes {
    private Routes() {
    }

    static void addAll(StandInServer server) {
        AppRoutes.add(server);
        ZlipRoutes.add(server);
    }
}
