package unnamed;

/** Tink's MonitoringClient (shaded copy); AeadWrapper calls none of its members. */
public class ZK0 {
}
