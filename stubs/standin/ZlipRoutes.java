package standin;

/* Stand-in backend: the zlip REST routes (fetch/ZlipFetchAPI). */
final class ZlipRoutes {
    static void add(StandInServer server) {
    }
}
