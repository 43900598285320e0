// Stand-in for the clinic's backend (test/dev use only): the prescribing screens' endpoints.
package standin;

/** Endpoints of the prescribing screens; state from the seed's "prescribing" section. */
final class PrescribingApi {

    private final Backend backend;
    private final State state;

    private PrescribingApi(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }

    static void install(Backend b) {
        PrescribingApi api = new PrescribingApi(b);
    }
}
