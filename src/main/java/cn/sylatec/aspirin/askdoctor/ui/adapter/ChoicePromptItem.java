/*
 * Empty marker item; ChoosePatientPromptAdapter casts list items to it when binding the prompt
 * row.
 */
package cn.sylatec.aspirin.askdoctor.ui.adapter;

public class ChoicePromptItem {
}
