/*
 * Declares no members of its own beyond those inherited from BaseMessage.
 */
package unnamed;

public interface Message2 extends BaseMessage {}
