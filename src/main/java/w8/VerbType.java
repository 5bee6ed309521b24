package w8;

/** The conjugation class of a verb, which the conjugation page needs. */
public class VerbType {
}
