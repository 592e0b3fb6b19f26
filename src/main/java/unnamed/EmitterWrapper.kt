package unnamed

/**
 * A registration that feeds events on (ActionLambda 2 removes it from the session manager when
 * what it fed fails).
 */
open class EmitterWrapper
