package request;

/** A request handed to a Resolver. */
public class Request2 {
}
