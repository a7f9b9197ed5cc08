package cn.sylatec.aspirin.event;

/**
 * Posted by the cart manager after the cart was changed.
 */
public class DrugCartChangedEvent {
}
