/*
 * Runs the "solicitud" process through ManagerProcess against one shared Spring context, covering
 * definitions, instances, variables, transitions, timers created by AccionPrueba and the
 * JbpmFactoryLocator registry.
 */
package es.almeren.generalitat.common.jbpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;

import org.jbpm.JbpmContext;
import org.jbpm.graph.exe.ProcessInstance;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;
import org.springmodules.workflow.jbpm31.JbpmCallback;

public class ManagerProcessImplTest {

	private static ManagerProcess manager;
	private static PlatformTransactionManager transaccion;

	@BeforeClass
	public static void contexto() {
		ClassPathXmlApplicationContext contexto = new ClassPathXmlApplicationContext("jbpm-context.xml");
		manager = (ManagerProcess) contexto.getBean("managerProcess");
		transaccion = (PlatformTransactionManager) contexto.getBean("transactionManager");
	}

	private static Long nueva() {
		// Each new instance starts with solicitante "ana", which the process action copies into
		// "leido".
		return Long.valueOf(manager.newProcessInstance("solicitud", Collections.singletonMap("solicitante", "ana")).getId());
	}

	@Test
	public void definicionInstanciaYVariables() {
		assertEquals("solicitud", manager.findLatestProcessDefinition("solicitud").getName());
		Long id = nueva();
		// A new instance is expected to be waiting at "revision", having already run the action
		// that writes "leido".
		assertEquals("revision", manager.getActualNode(id));
		assertEquals("solicitante ana", manager.getVariablesToProcess(id, "leido"));
		assertNull(manager.getVariablesToProcess(id, "desconocida"));
		manager.addVariablesToProcess(id, Collections.<String, Object> singletonMap("importe", "100"));
		assertEquals("100", manager.getVariablesToProcess(id, "importe"));

		Long sinVariables = Long.valueOf(manager.newProcessInstance("solicitud").getId());
		// Starting without variables still runs the action, which finds no solicitante.
		assertEquals("solicitante null", manager.getVariablesToProcess(sinVariables, "leido"));

		final Long guardada = id;
		// Changing the key and saving inside a committed transaction lets the read that follows,
		// outside it, see "EXP-1".
		new TransactionTemplate(transaccion).execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				ProcessInstance instancia = manager.getProcessInstance(guardada);
				instancia.setKey("EXP-1");
				manager.save(instancia);
			}
		});
		assertEquals("EXP-1", manager.getProcessInstance(id).getKey());
		Object contadas = manager.execute(new JbpmCallback() {
			public Object doInJbpm(JbpmContext context) {
				return context.getGraphSession().findProcessInstances(
						manager.findLatestProcessDefinition("solicitud").getId()).size();
			}
		});
		// At least 2 because this test created two instances; other tests sharing the database may
		// add more.
		assertTrue((Integer) contadas >= 2);
	}

	@Test
	public void transicionesYFin() {
		Long id = nueva();
		// A null transition name is expected to follow the default one, from "revision" to
		// "aprobada".
		manager.signalProcess(id, null);
		assertEquals("aprobada", manager.getActualNode(id));
		manager.signal(id);
		assertEquals("fin", manager.getActualNode(id));
		// Signalling an ended instance is expected to leave it at "fin".
		manager.signalProcess(id, "rechazar");
		assertEquals("fin", manager.getActualNode(id));
		assertTrue(manager.getProcessInstance(id).hasEnded());

		Long otra = nueva();
		// From "revision", "rechazar" leads to "rechazada".
		manager.signalProcess(otra, "rechazar");
		assertEquals("rechazada", manager.getActualNode(otra));
	}

	@Test
	public void timersDeLaAccion() {
		Long id = nueva();
		ProcessInstance instancia = manager.getProcessInstance(id);
		assertEquals(AccionPrueba.PLAZO, manager.getTimer(instancia, "plazo").getDueDate());
		// A business-day duration puts the due date in the future relative to now.
		assertTrue(manager.getTimer(instancia, "aviso").getDueDate().after(new Date()));
		assertEquals(AccionPrueba.PLAZO, manager.getTimer(instancia, "fecha").getDueDate());
		assertNull(manager.getTimer(instancia, "ninguno"));
		try {
			// Two timers share this name, so the lookup is expected to throw with the name in the
			// message.
			manager.getTimer(instancia, "doble");
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("doble"));
		}
		Date nueva = new GregorianCalendar(2031, 5, 1).getTime();
		manager.updateTimerDueDate(instancia, "plazo", nueva);
		assertEquals(nueva, manager.getTimer(instancia, "plazo").getDueDate());

		// Leaving "revision" by "aprobar" is expected to remove "plazo" while "aviso" stays.
		manager.signalProcess(id, "aprobar");
		assertNull(manager.getTimer(instancia, "plazo"));
		assertNotNull(manager.getTimer(instancia, "aviso"));

		Long otra = nueva();
		manager.signalProcess(otra, "rechazar");
		// After "rechazar" the "aviso" timer is expected to be gone as well.
		assertNull(manager.getTimer(manager.getProcessInstance(otra), "aviso"));
	}

	@Test
	public void locatorConservaLaPrimeraFactoria() {
		DefaultListableBeanFactory primera = new DefaultListableBeanFactory();
		// Two locators register different factories under one bean name.
		for (DefaultListableBeanFactory factoria : new DefaultListableBeanFactory[] { primera,
				new DefaultListableBeanFactory() }) {
			JbpmFactoryLocator locator = new JbpmFactoryLocator();
			locator.setBeanName("factoriaPrueba");
			locator.setBeanFactory(factoria);
		}
		// A fresh locator must get the first registration, so a later one with the same name does
		// not replace it.
		assertSame(primera, new JbpmFactoryLocator().useBeanFactory("factoriaPrueba").getFactory());
	}
}
