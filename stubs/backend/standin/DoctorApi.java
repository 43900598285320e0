// Stand-in for the clinic's backend (test/dev use only): the doctor screens' endpoints.
package standin;

/** Endpoints of the doctor screens; state from the seed's "doctor" section. */
final class DoctorApi {

    private final Backend backend;
    private final State state;

    private DoctorApi(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }

    static void install(Backend b) {
        DoctorApi api = new DoctorApi(b);
    }
}
