package standin;

/* Stand-in backend: the app REST routes (fetch/FetchAPI) and the IP lookup. */
final class AppRoutes {
    static void add(StandInServer server) {
    }
}
