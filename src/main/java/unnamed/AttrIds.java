/*
 * Holds one shared table of 27 integer resource-id constants, listed in ascending order, for code
 * that needs them as a single attribute set.
 */
package unnamed;

public abstract class AttrIds {
   /**
    * Callers that read entries by index depend on this order and count, so inserting or removing
    * an entry shifts every later index.
    */
   public static final int[] styleableIds = {
      2130968762,
      2130968763,
      2130968764,
      2130968765,
      2130968766,
      2130968767,
      2130968768,
      2130968772,
      2130968775,
      2130968776,
      2130968777,
      2130968778,
      2130968782,
      2130968787,
      2130968790,
      2130968791,
      2130968792,
      2130968794,
      2130968795,
      2130968796,
      2130968797,
      2130968798,
      2130968799,
      2130968800,
      2130968802,
      2130968803,
      2130968804
   };
}
