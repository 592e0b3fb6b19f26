/*
 * Single-method callback that receives an ak value through onMetadata.
 */
package unnamed;

public interface MetadataListener {
  void onMetadata(ak connectionResult);
}
