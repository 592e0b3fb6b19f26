package unnamed;

/** The adapter for Number values (Gson's NumberTypeAdapter copy). */
public abstract class kn extends Ul0 {
}
