/*
 * Saves three organisations, four areas, four técnics and one user before each test, inside the
 * rolled-back transaction. The tests then check how the DAO lists and filters them. The expected
 * lists show the conventions: null, empty or "-1" as the organisation, and 0 or -1 as the period,
 * mean no filter for areas. They also show that técnic listings drop inactive ones.
 */
package TorvoVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import MSIPANGeneral.AreaOrganitzacio;
import MSIPANGeneral.Organitzacio;
import MSIPANGeneral.Tecnic;

import MSeguretatObj.Usuari;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class OrganitzacionsTest extends DAOTest
{
	//APIME "Parcs" i CREAF "Ecologia" són a la llista de getOrganitzacions; ALTRA no.
	//Àrees: A1 Vigilància (APIME, 2023), A2 Gestió (CREAF, 2023), A3 Recerca (APIME, 2024), A4 Educació (CREAF, 2024).
	//Tècnics: TE1 zoe (APIME), TE2 bernat (CREAF), TE3 marc (APIME, inactiu), TE4 laia (ALTRA).
	@Before
	public void desaOrganitzacions() throws Exception
	{
		Organitzacio apime = organitzacio("APIME", "Parcs");
		Organitzacio creaf = organitzacio("CREAF", "Ecologia");
		Organitzacio altra = organitzacio("ALTRA", "Altra");
		area("A1", "Vigilància", apime, 2023);
		area("A2", "Gestió", creaf, 2023);
		area("A3", "Recerca", apime, 2024);
		area("A4", "Educació", creaf, 2024);
		// The actiu flag is "S" or "N". TE3 is the only inactive técnic.
		tecnic("TE1", "zoe", "S", apime);
		tecnic("TE2", "bernat", "S", creaf);
		tecnic("TE3", "marc", "N", apime);
		tecnic("TE4", "laia", "S", altra);
		Usuari usuari = ambId(new Usuari(), "ORG_U1");
		usuari.setNomUsuari("usuari.org");
		dao.save(usuari);
	}

	private Organitzacio organitzacio(String id, String nom) throws Exception
	{
		Organitzacio organitzacio = ambId(new Organitzacio(), id);
		organitzacio.setNom(nom);
		dao.save(organitzacio);
		return organitzacio;
	}

	private void area(String id, String nom, Organitzacio organitzacio, int periode) throws Exception
	{
		AreaOrganitzacio area = ambId(new AreaOrganitzacio(), id);
		area.setNomArea(nom);
		area.setOrganitzacio(organitzacio);
		area.setIdPeriode(periode);
		dao.save(area);
	}

	private void tecnic(String id, String nom, String actiu, Organitzacio organitzacio) throws Exception
	{
		Tecnic tecnic = ambId(new Tecnic(), id);
		tecnic.setNomUsuari(nom);
		tecnic.setActiuString(actiu);
		tecnic.setOrganitzacio(organitzacio);
		// Each técnic gets both a single organisation and a one-element set of organisations.
		tecnic.setOrganitzacions(Collections.singleton(organitzacio));
		dao.save(tecnic);
	}

	@Test
	public void organitzacions()
	{
		// The organisations are ordered by nom: "Ecologia" sorts before "Parcs". ALTRA is expected
		// to be left out of the list.
		assertEquals(Arrays.asList("CREAF", "APIME"), ids(dao.getOrganitzacions()));
		assertEquals("Parcs", dao.getOrganitzacio("APIME").getNom());
		// An unknown id yields null.
		assertNull(dao.getOrganitzacio("CAP"));
	}

	@Test
	public void areesPerOrganitzacioIPeriode()
	{
		// All four areas, ordered by area name: Educació, Gestió, Recerca, Vigilància.
		List<String> totes = Arrays.asList("A4", "A2", "A3", "A1");
		assertEquals(totes, ids(dao.getAreesOrganitzacions()));
		assertEquals(Arrays.asList("A3", "A1"), ids(dao.getAreesOrganitzacions("APIME")));
		// Null, empty and "-1" all return every area, so none of them filters by organisation.
		assertEquals(totes, ids(dao.getAreesOrganitzacions((String) null)));
		assertEquals(totes, ids(dao.getAreesOrganitzacions("")));
		assertEquals(totes, ids(dao.getAreesOrganitzacions("-1")));
		assertEquals(Arrays.asList("A2", "A1"), ids(dao.getAreesOrganitzacions(2023)));
		// Period 0 and period -1 likewise apply no period filter.
		assertEquals(totes, ids(dao.getAreesOrganitzacions(0)));
		assertEquals(totes, ids(dao.getAreesOrganitzacions(-1)));
		assertEquals(Arrays.asList("A3"), ids(dao.getAreesOrganitzacions("APIME", 2024)));
		// A "-1" organisation combined with a real period filters on the period alone.
		assertEquals(Arrays.asList("A2", "A1"), ids(dao.getAreesOrganitzacions("-1", 2023)));
		assertEquals(Arrays.asList("A3", "A1"), ids(dao.getAreesOrganitzacions("APIME", -1)));
		assertEquals("Gestió", dao.getAreaOrganitzacio("A2").getNomArea());
	}

	@Test
	public void tecnicsActius()
	{
		// Only active técnics are listed, ordered by user name. TE4 is included even though its
		// organisation is absent from getOrganitzacions.
		assertEquals(Arrays.asList("TE2", "TE4", "TE1"), ids(dao.getTecnics()));
		assertEquals(Arrays.asList("TE1"), ids(dao.getTecnics("APIME")));
		// Unlike areas, an empty organisation id returns no técnics at all.
		assertTrue(dao.getTecnics("").isEmpty());
		assertTrue(dao.getTecnics("CAP").isEmpty());
		// Lookup by id returns a técnic even when it is inactive.
		assertEquals("marc", dao.getTecnic("TE3").getNomUsuari());
	}

	@Test
	public void tecnicsDeMesDUnaOrganitzacio()
	{
		// The combined key returns the técnics of both organisations, ordered by user name,
		// including the inactive TE3.
		assertEquals(Arrays.asList("TE2", "TE3", "TE1"), ids(dao.getTecnicsMultiplesOrgs("APIME_CREAF")));
	}

	@Test
	public void usuariPerNom()
	{
		assertEquals("ORG_U1", dao.getUsuariPerNom("usuari.org").getIdString());
		// An unknown user name yields null.
		assertNull(dao.getUsuariPerNom("ningu"));
	}
}
