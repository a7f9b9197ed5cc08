package cn.sylatec.aspirin.event;

/**
 * Posted by the cart manager after the cart was changed. It is a DrugCartChangeEvent, so the
 * cart views subscribed to that name receive it too.
 */
public class DrugCartChangedEvent extends DrugCartChangeEvent {
}
