/*
 * Declares no members beyond those inherited from the kotlinx coroutines Job.
 */
package unnamed;

import kotlinx.coroutines.Job;

public interface ExtendedCallback extends Job {

}
