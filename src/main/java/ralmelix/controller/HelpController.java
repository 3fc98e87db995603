/*
 * Help controller that has no state or behaviour.
 */
package ralmelix.controller;

public class HelpController {
}
