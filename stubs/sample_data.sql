-- Sample map data for the viewer stand-in's start: a few road links in Frankfurt and two rail ferries.
-- Coordinates are in 1/100000 degree.
create table RDF_LINK (LINK_ID bigint primary key);
create table RDF_NAV_LINK (LINK_ID bigint primary key, RAIL_FERRY char(1), SPEED_CATEGORY int,
	FUNCTIONAL_CLASS int, LANE_CATEGORY int);
create table RDF_LINK_GEOMETRY (LINK_ID bigint, SEQ_NUM int, LAT int, LON int, primary key (LINK_ID, SEQ_NUM));

insert into RDF_LINK values (1001), (1002), (1003), (2001), (2002);
insert into RDF_NAV_LINK values
	(1001, 'N', 4, 2, 3),
	(1002, 'N', 6, 4, 2),
	(1003, 'N', 5, 3, 3),
	(2001, 'Y', 7, 5, 1),
	(2002, 'Y', 7, 5, 1);
insert into RDF_LINK_GEOMETRY values
	(1001, 0, 5011070, 868210), (1001, 1, 5011150, 868540), (1001, 2, 5011300, 868900),
	(1002, 0, 5011300, 868900), (1002, 1, 5010900, 869300),
	(1003, 0, 5011300, 868900), (1003, 1, 5011700, 869150), (1003, 2, 5012100, 869200),
	(2001, 0, 5450300, 1122600), (2001, 1, 5457000, 1128000), (2001, 2, 5464800, 1135900),
	(2002, 0, 5414900, 1210100), (2002, 1, 5435000, 1202000), (2002, 2, 5457400, 1195900);
