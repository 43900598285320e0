// Stand-in for the clinic's backend (test/dev use only): the groups screens' endpoints.
package standin;

/** Endpoints of the groups screens; state from the seed's "groups" section. */
final class GroupApi {

    private final Backend backend;
    private final State state;

    private GroupApi(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }

    static void install(Backend b) {
        GroupApi api = new GroupApi(b);
    }
}
