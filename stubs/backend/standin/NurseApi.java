// Stand-in for the clinic's backend (test/dev use only): the nurse screens' endpoints.
package standin;

/** Endpoints of the nurse screens; state from the seed's "nurse" section. */
final class NurseApi {

    private final Backend backend;
    private final State state;

    private NurseApi(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }

    static void install(Backend b) {
        NurseApi api = new NurseApi(b);
    }
}
